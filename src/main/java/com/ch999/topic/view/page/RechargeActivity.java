/*
 * Phone top-up screen where the typed number drives three requests. A fixed-amount top-up goes
 * through TopicSubmitPresenter and answers in succs or fail. A data-plan list answers in onSucc or
 * onFail and is kept in frame. A carrier lookup goes through ShopInfoPresenter and answers in
 * onDataLoaded. Tapping a listed plan orders it through submitTopic, which answers in isSucc or
 * isFail. frame is the shared state: list rows match its flows one to one, and it is dropped when
 * a plan load fails or a lookup reports another number.
 */
package com.ch999.topic.view.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.topic.model.FrameData;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.ch999.topic.persenter.ShopInfoPresenter;
import com.ch999.topic.persenter.TopicSubmitPresenter;

import java.util.ArrayList;
import java.util.List;

import router.RoutePath;
import shop.api.ShopCallback;
import views.ListScreen;

/**
 * Phone top-up and data plans: enter a number, look up its carrier, top it up with a fixed amount
 * or list its data plans and order one with a tap (for the number they were listed for). A lookup
 * shows the number's carrier; a refused number clears the plans listed and the carrier.
 */
@RoutePath("recharge")
public class RechargeActivity extends ListScreen implements TopicLocatInterface, CreditPrivilegeView, SubmitInterFace,
        ShopCallback {
    private TopicSubmitPresenter presenter;
    private FrameData frame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("手机充值");
        input.setHint("手机号");
        presenter = new TopicSubmitPresenter(this, this, this);
        // One action is added per amount. Each lambda captures its price and reads the input only
        // when tapped.
        for (String price : new String[]{"50", "100"}) {
            addAction("充" + price + "元", () -> presenter.loadTopicText(this, inputText(), price));
        }
        addAction("流量套餐", () -> presenter.loadFrame(this, inputText()));
        addAction("查运营商", () -> new ShopInfoPresenter(this).loadShopText(this, inputText()));
    }

    @Override
    protected void onItem(int position) {
        // Taps are ignored when no plans are held or the row lies past the flow list.
        if (frame != null && position < frame.getFlows().size()) {
            FrameData.Flow flow = frame.getFlows().get(position);
            // Orders for the phone stored in frame, not the current input, so a number edited
            // after listing still orders for the listed one.
            presenter.submitTopic(this, frame.getPhone(), flow.getPrise(), flow.getFlow());
        }
    }

    @Override
    public void succs(Object data) {
        titleView.setText("充值订单已提交：" + data);
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void onSucc(Object response) {
        frame = (FrameData) response;
        titleView.setText("手机充值 · " + frame.getOperator());
        List<String> out = new ArrayList<>();
        for (FrameData.Flow flow : frame.getFlows()) {
            out.add(frame.getOperator() + " " + flow.getFlow() + "  ¥" + flow.getPrise());
        }
        showLines(out);
    }

    @Override
    public void onFail(String error) {
        // Drops the held plans and resets the title and rows, so earlier plans can't be tapped
        // after a failed load.
        frame = null;
        titleView.setText("手机充值");
        showLines(new ArrayList<>());
        toast(error);
    }

    /** The carrier lookup's answer (the whole reply); plans listed for another number go. */
    @Override
    public void onDataLoaded(Object answer) {
        // Parses the answer's string form as JSON and reads its "data" object. If plans are held
        // for one number and the lookup returns a different phone, frame and the rows are cleared;
        // for the same phone they stay.
        JSONObject data = JSON.parseObject(String.valueOf(answer)).getJSONObject("data");
        titleView.setText("手机充值 · " + data.getString("operator"));
        if (frame != null && !frame.getPhone().equals(data.getString("phone"))) {
            frame = null;
            showLines(new ArrayList<>());
        }
    }

    @Override
    public void onHistoryLoaded(List<ShopdetailData.HistoryBean> history) {
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void isSucc(Object data) {
        titleView.setText("流量订单已提交：" + data);
    }

    @Override
    public void isFail(String msg) {
        toast(msg);
    }
}
