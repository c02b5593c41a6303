/*
 * onCreate reads the order number and type, then asks PaymentPresenter for the order's details.
 * Each onPaymentDetail call stores the price and starts the countdown. It also rebuilds the rows
 * of pay methods, whose taps call presenter.requestPayUrl. onPayUrlReady opens the returned pay
 * data as a URI. Coin-pay outcomes reuse showPayResult and onFail. A successful payment routes to
 * "paysuccess" with the order number, type and price, then closes this page.
 */
package com.ch999.payment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import ch999.app.UI.R;
import com.ch999.payment.model.bean.PaymentDetailData;
import com.ch999.payment.presenter.PaymentPresenter;
import com.scorpio.mylib.Routers.Router;

import router.RoutePath;

/**
 * The pay page of a submitted order (route {@code urls.OrderUrls.ORDER_PAY}; extras "type" int and
 * "orderNo"): the amount, the time left to pay and the pay methods from PaymentPresenter. A method
 * tapped asks for its pay URL and hands it to the channel; a paid order opens the pay result.
 */
@RoutePath("orderPay")
public class PaymentActivity extends PririlixBaseActivity implements PaymentView {
    private PaymentPresenter presenter;
    private TextView priceText;
    private TimeRemainView timeRemain;
    private LinearLayout methods;
    private String orderNo;
    private int orderType;
    /**
     * Starts empty, so a success reported before any details arrive passes an empty price.
     */
    private String price = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        priceText = findViewById(R.id.tv_pay_price);
        timeRemain = findViewById(R.id.time_remain);
        methods = findViewById(R.id.ll_pay_methods);
        orderNo = getIntent().getStringExtra("orderNo");
        // Falls back to type 1 when the extra is missing.
        orderType = getIntent().getIntExtra("type", 1);
        presenter = new PaymentPresenter(this, this, this);
        presenter.queryPaymentDetail(this, orderType, orderNo, 0, 0, 0, 0);
    }

    @Override
    public void onPaymentDetail(PaymentDetailData data, String dialog) {
        price = data.getPrice();
        priceText.setText("¥" + price);
        timeRemain.setCountdown(data.getRemainSeconds());
        // Old rows are cleared first so repeated detail replies do not add duplicates; a null
        // method list then leaves the list empty.
        methods.removeAllViews();
        if (data.getPayMethods() == null) {
            return;
        }
        for (PaymentDetailData.PayMethod method : data.getPayMethods()) {
            TextView row = new TextView(this);
            row.setText(method.getName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // A 48dp minimum height converted to pixels, for example 96 px at density 2.0.
            row.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            // price is read from the field when the row is tapped, so it is the most recent
            // detail's price; Integer.parseInt throws NumberFormatException if the channel id is
            // not numeric.
            row.setOnClickListener(v -> presenter.requestPayUrl(price, 0, Integer.parseInt(method.getChannelConfigId()), orderType,
                    method.getPayTypeCode(), orderNo, "", 0, 0, getIntent()));
            methods.addView(row);
        }
    }

    @Override
    public void showPayResult(boolean success, String msg) {
        if (!success) {
            onFail(msg);
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("id", orderNo);
        extras.putInt("type", orderType);
        extras.putString("price", price);
        // finish removes the pay page, so going back from the result page does not return to it.
        Router.open(this, "paysuccess", extras);
        finish();
    }

    @Override
    public void onSucc(Object data) {
    }

    @Override
    public void onFail(String msg) {
        // A null or empty message falls back to a fixed text.
        ToastUtil.show(this, msg == null || msg.isEmpty() ? "支付未完成" : msg);
    }

    @Override
    public void onPayUrlReady(String payType, String payData) {
        // payData is parsed as a URI and opened with ACTION_VIEW, so whatever app handles its
        // scheme takes over the payment.
        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(payData)));
    }

    @Override
    public void onCoinPayFail(String msg) {
        onFail(msg);
    }

    @Override
    public void onCoinPaySuccess(String msg) {
        // Coin payment success goes down the same result path as other payments.
        showPayResult(true, msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showErrorDialog(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void hideLoading() {
    }
}
