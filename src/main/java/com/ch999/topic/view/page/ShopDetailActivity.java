/*
 * Store page with two parts. The ListScreen list shows text sections in a fixed order, each
 * replaced when its answer comes. A RecyclerView added beside it shows cards through
 * ShopDetialAdapter. onCreate starts every load at once (detail, coupons, pictures, history,
 * customer service, page extras, location through TopicViewModel, and parking), and each answer
 * fills a field or a section and then re-renders. The detail answer matters most: it sets shop,
 * gives the adapter the store data, and starts the comment and staff-duty loads keyed by the store
 * code.
 */
package com.ch999.topic.view.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.topic.adapter.ShopDetialAdapter;
import com.ch999.topic.model.AreaStaffScheduleRes;
import com.ch999.topic.model.CouponsData;
import com.ch999.topic.model.CustomServiceData;
import com.ch999.topic.model.NativeData;
import com.ch999.topic.model.ParkingInfoNew;
import com.ch999.topic.model.ShopOtherDataBean;
import com.ch999.topic.model.ShopHistoryData;
import com.ch999.topic.model.ShopImgData;
import com.ch999.topic.model.ShopPicCommentsBean;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.persenter.ShopDetailPresenter;
import com.ch999.topic.persenter.ShopInfoPresenter;
import com.ch999.topic.persenter.TopicLocatPresenter;
import com.ch999.topic.viewmodel.TopicViewModel;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ch999.app.UI.R;
import okhttp3.Call;
import router.RoutePath;
import shop.CustomerServiceView;
import shop.api.ShopApi;
import shop.api.ShopCallback;
import topic.view.TopicOtherDataView;
import views.ListScreen;

/**
 * A store's page (extras shopId, xtenant): a header of the detail, location, staff on duty,
 * customer service, picture comments and page extras, then the store cards through
 * ShopDetialAdapter: parking, coupons (a tap takes one), the latest comment with the store's
 * pictures, history and customer service.
 */
@RoutePath(value = {"shopDetail", "https://m.shop.example/store/:shopId"}, stringParams = {"shopId", "xtenant"})
public class ShopDetailActivity extends ListScreen implements CreditPrivilegeView, ShopCallback,
        CustomerServiceView, TopicOtherDataView {
    // LinkedHashMap keeps the order in which onCreate inserts the sections, so they always print
    // in that order whatever order answers arrive in.
    private final Map<String, List<String>> sections = new LinkedHashMap<>();
    private int id;
    private final ShopDetialAdapter cards = new ShopDetialAdapter(new ArrayList<>());
    // Each card field stays null until its answer arrives, and renderCards skips null fields.
    private NativeData parkingCard;
    private CouponsData couponsCard;
    private ShopHistoryData historyCard;
    private CustomServiceData serviceCard;
    private ShopdetailData shop;
    private ShopdetailData.ShopCommentBean comments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The input line is hidden because this page takes no typed query.
        input.setVisibility(android.view.View.GONE);
        // Integer.parseInt throws if the shopId extra is missing or not numeric.
        id = Integer.parseInt(getIntent().getStringExtra("shopId"));
        String xtenant = getIntent().getStringExtra("xtenant");
        // Empty sections are inserted up front so that their order is fixed before any answer
        // arrives.
        for (String s : new String[]{"门店", "位置", "值班", "客服", "晒图", "其他"}) {
            sections.put(s, new ArrayList<>());
        }
        // The card list is added next to the text list in the same parent, with height 0 and
        // weight 2, so the layout splits the space between them.
        RecyclerView cardList = new RecyclerView(this);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setAdapter(cards);
        ((ViewGroup) findViewById(R.id.it_list).getParent()).addView(cardList,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2f));
        // The adapter passes the tapped coupon's code; the request shows a success toast or the
        // error's message. The listener returns Unit because it is a Kotlin function type.
        cards.setOnCouponClickListener(code -> {
            new ServiceRequests().getCouponCode(this, code, new ActivityJsonCallback<String>(this, new ResponseParser()) {
                @Override
                public void onSucc(Object o, String extra, String msg, int i) {
                    toast("领取成功");
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    toast(e.getMessage());
                }
            });
            return kotlin.Unit.INSTANCE;
        });
        // Opens chat with the store id under "storeId".
        addAction("联系客服", () -> {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", String.valueOf(id));
            new Router.RouterBuilder().setPath("chat").setBundle(bundle).setContext(this).go();
        });
        new ShopDetailPresenter(this, this).loadShopDetail(this, id, "0", xtenant);
        ShopInfoPresenter infoPresenter = new ShopInfoPresenter(this, this);
        // Each coupon item becomes a Coupon whose label is the name plus the spend limit, with the
        // price as its amount. For example, name "A" with limit 100 gives "A（满100可用）".
        infoPresenter.loadCoupon(String.valueOf(id), coupons -> {
            List<CouponsData.Coupon> list = new ArrayList<>();
            for (ShopdetailData.CouponItem c : coupons.getList()) {
                list.add(new CouponsData.Coupon(c.getName() + "（满" + c.getLimitPrice() + "可用）", String.valueOf(c.getPrice()),
                        c.getCode(), "", false));
            }
            couponsCard = new CouponsData("门店优惠券", "", "", list);
            renderCards();
            return kotlin.Unit.INSTANCE;
        });
        infoPresenter.loadShopPics(this, String.valueOf(id), 1);
        infoPresenter.loadHistory(this, id);
        infoPresenter.loadCustomerService(String.valueOf(id));
        // Passed no view for its first argument; the answer comes back through showShopData.
        new TopicLocatPresenter(null, this).loadShopOtherData(this, "shopDetail");
        TopicViewModel viewModel = new ViewModelProvider(this).get(TopicViewModel.class);
        // The location section shows the address followed by "（lat,lng）" on success, or the
        // result's message on failure.
        viewModel.getShopInfoResult().observe(this, result -> show("位置", Arrays.asList(result.isSucc()
                ? result.getData().getAddress() + "（" + result.getData().getLat() + "," + result.getData().getLng() + "）"
                : result.getMsg())));
        viewModel.loadShopLocation(String.valueOf(id), xtenant);
        ShopApi shopApi = new ShopApi();
        // A parking failure is silent, and the parking card simply stays absent.
        shopApi.getShopParkingInfo(this, id, xtenant, new ActivityJsonCallback<ParkingInfoNew>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object o, String extra, String msg, int i) {
                ParkingInfoNew parking = (ParkingInfoNew) o;
                parkingCard = new NativeData(parking.getTitle(), parking.getContent(), "");
                renderCards();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        });
    }

    /** The store's comments and staff on duty, by its code. */
    private void loadByCode(String code) {
        // The comments answer arrives in onSucc as a ShopCommentBean.
        new ShopDetailPresenter(this, this).loadShopComment(this, code);
        new ShopApi().getAreaStaffSchedule(this, code, new ObjectCallback<AreaStaffScheduleRes>(this) {
            @Override
            public void onSucc(AreaStaffScheduleRes res, String extra, String msg, int i) {
                List<String> lines = new ArrayList<>();
                // Each staff member on duty becomes a row of their name and work time.
                for (AreaStaffScheduleRes.Staff staff : res.getList()) {
                    lines.add(staff.getStaffName() + " " + staff.getWorkTime());
                }
                show("值班", lines);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        });
    }

    /** The cards answered so far, in the page's order. */
    private void renderCards() {
        // Cards are built in a fixed order: parking, coupons, pictures, history, service. The
        // picture card appears only once shop is set. Its comment is the first one listed, or
        // null, with a total of 0 when there are no comments. Its pictures are mainImg split on
        // commas, so "a,b" gives two, and a blank mainImg gives none.
        List<MultiItemEntity> list = new ArrayList<>();
        if (parkingCard != null) {
            list.add(parkingCard);
        }
        if (couponsCard != null) {
            list.add(couponsCard);
        }
        if (shop != null) {
            ShopdetailData.CommentItem latest = comments == null || comments.getList().isEmpty() ? null : comments.getList().get(0);
            list.add(new ShopImgData(latest == null ? null : new ShopImgData.Comment("", latest.getMobile(), "", latest.getTimeDesc(),
                    latest.getDes()), comments == null ? 0 : comments.getTotalComment(), shop.getCode(), "门店相册", "",
                    TextUtils.isEmpty(shop.getMainImg()) ? new ArrayList<>() : Arrays.asList(shop.getMainImg().split(","))));
        }
        if (historyCard != null) {
            list.add(historyCard);
        }
        if (serviceCard != null) {
            list.add(serviceCard);
        }
        cards.setList(list);
    }

    // Replaces one section and rebuilds every row, each prefixed with "【section】". An empty
    // section adds no rows.
    private void show(String section, List<String> lines) {
        sections.put(section, lines);
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : sections.entrySet()) {
            for (String line : e.getValue()) {
                out.add("【" + e.getKey() + "】" + line);
            }
        }
        showLines(out);
    }

    @Override
    public void onSucc(Object response) {
        // Three presenters share this callback, and the answer's type picks the branch. Comments
        // reach a card only once the detail has set shop.
        if (response instanceof ShopdetailData) {
            shop = (ShopdetailData) response;
            titleView.setText(shop.getName());
            show("门店", Arrays.asList(shop.getAddress(), "电话 " + shop.getTel(), "营业 " + shop.getHours()));
            // The adapter gets the store data before renderCards, so the cards built next can use
            // it.
            cards.setShopData(id, getIntent().getStringExtra("xtenant"), shop);
            renderCards();
            // The code-keyed loads can start only here, because the code comes from the detail.
            loadByCode(shop.getCode());
        } else if (response instanceof ShopdetailData.ShopCommentBean) {
            comments = (ShopdetailData.ShopCommentBean) response;
            renderCards();
        } else if (response instanceof ShopPicCommentsBean) {
            List<String> lines = new ArrayList<>();
            for (ShopPicCommentsBean.PicComment c : ((ShopPicCommentsBean) response).getList()) {
                lines.add(c.getMobile() + " " + c.getDes() + "（" + c.getImgs().size() + "图）");
            }
            show("晒图", lines);
        }
    }

    @Override
    public void onFail(String error) {
        toast(error);
    }

    @Override
    public void onDataLoaded(Object shopDetailData) {
        // onDataLoaded and showShopData both write the 其他 section, and whichever answers last
        // replaces the other.
        show("其他", Arrays.asList(String.valueOf(shopDetailData)));
    }

    @Override
    public void onHistoryLoaded(List<ShopdetailData.HistoryBean> history) {
        historyCard = new ShopHistoryData("门店历史", history);
        renderCards();
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void onCustomerServiceLoaded(StoreCustomerService service) {
        List<String> names = new ArrayList<>();
        for (StoreCustomerService.Staff staff : service.getList()) {
            names.add("门店专属客服 " + staff.getName());
        }
        show("客服", names);
        // The same staff list fills both the text section and the customer service card.
        serviceCard = new CustomServiceData(service.getList());
        renderCards();
    }

    @Override
    public void onCustomerServiceFail(String msg) {
    }

    @Override
    public void showOtherData(Object data) {
    }

    @Override
    public void showShopData(ShopOtherDataBean bean) {
        // A null bean leaves the 其他 section as it was.
        if (bean != null) {
            show("其他", Arrays.asList("服务热线 " + bean.getHotline(), bean.getNotice()));
        }
    }
}
