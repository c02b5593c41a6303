/*
 * Shows a store's comments as plain text lines: onCreate asks ShopDetailPresenter for the comments
 * of the intent's areaCode, and onSucc turns the answer into a titled list. Failures only raise a
 * toast, and the list stays empty.
 */
package com.ch999.topic.view.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.persenter.ShopDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import router.RoutePath;
import views.ListScreen;

/**
 * A store's comments (the store page's "门店评价", extra areaCode: the store's code): each
 * comment's phone, stars, text and time, as the store comment answer lists them.
 */
@RoutePath("app/native/storeComment")
public class StoreCommentActivity extends ListScreen implements CreditPrivilegeView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input.setVisibility(View.GONE);
        titleView.setText("门店评价");
        // A missing areaCode extra reaches the presenter as null. This screen is passed in as the
        // view, so its onSucc and onFail receive the answer.
        new ShopDetailPresenter(this, this).loadShopComment(this, getIntent().getStringExtra("areaCode"));
    }

    @Override
    public void onSucc(Object response) {
        ShopdetailData.ShopCommentBean comments = (ShopdetailData.ShopCommentBean) response;
        // The count in the title comes from getTotalComment, not from the size of the returned
        // list.
        titleView.setText("门店评价（" + comments.getTotalComment() + "）");
        List<String> out = new ArrayList<>();
        for (ShopdetailData.CommentItem c : comments.getList()) {
            // Each comment becomes one line, for example a 4-star comment reads "<mobile> 4星 <des>
            // <timeDesc>", with single spaces between the parts.
            out.add(c.getMobile() + " " + c.getStar() + "星 " + c.getDes() + " " + c.getTimeDesc());
        }
        showLines(out);
    }

    @Override
    public void onFail(String error) {
        toast(error);
    }
}
