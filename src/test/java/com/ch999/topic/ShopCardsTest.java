/*
 * Checks ShopDetialAdapter on its own, with no backend: two cards are parsed from JSON with
 * fastjson, bound into a RecyclerView inside a bare Activity and laid out by hand. The parking
 * card must show its title and its text on two lines. In the coupon card's inner list each tap
 * goes one of two ways: the coupon without receiveFlag passes its code to the click listener, and
 * the one already received opens its link as a screen.
 */
package com.ch999.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.ch999.topic.adapter.ShopDetialAdapter;
import com.ch999.topic.model.CouponsData;
import com.ch999.topic.model.NativeData;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.view.page.RechargeActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The store page cards: parking text, and a coupon tap that receives or opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopCardsTest {

    @Test
    public void aCouponNotYetReceivedIsReceivedByCodeAndAReceivedOneOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MultiItemEntity> items = new ArrayList<>();
        // Feature.SupportNonPublicField lets fastjson fill the models' non-public fields straight
        // from the JSON keys.
        items.add(JSON.parseObject("{\"title\":\"停车场\",\"nativeFun\":\"地下二层，2小时免费\",\"link\":\"recharge\"}",
                NativeData.class, Feature.SupportNonPublicField));
        items.add(JSON.parseObject("{\"title\":\"门店优惠券\",\"nativeFun\":\"更多\",\"couponsList\":["
                        + "{\"name\":\"满减券\",\"price\":\"50\",\"receiveFlag\":true,\"link\":\"recharge\"},"
                        + "{\"name\":\"配件券\",\"price\":\"10\",\"code\":\"C2\"}]}",
                CouponsData.class, Feature.SupportNonPublicField));
        ShopDetialAdapter adapter = new ShopDetialAdapter(items);
        adapter.setShopData(1, null, new ShopdetailData());
        List<String> received = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda must return
        // kotlin.Unit.INSTANCE; each code it gets is collected for the assertions.
        adapter.setOnCouponClickListener(code -> {
            received.add(code);
            return kotlin.Unit.INSTANCE;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 1080 by 1920 specs give the list a size, so layout creates the card views the test
        // reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        TextView parking = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("停车场\n地下二层，2小时免费", parking.getText().toString());

        RecyclerView coupons = list.getChildAt(1).findViewById(R.id.rv_list);
        // The inner coupon list is measured and laid out separately, so its two coupon views exist
        // to be tapped.
        coupons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 1080, 600);
        // Child 1 is the coupon with code C2 and no receiveFlag, so the tap hands C2 to the
        // listener.
        coupons.getChildAt(1).performClick();
        assertEquals("[C2]", received.toString());

        // Child 0 has receiveFlag true and the link recharge: the tap opens RechargeActivity, and
        // the collected list stays [C2], showing no code was passed on.
        coupons.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(RechargeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("[C2]", received.toString());
    }
}
