/*
 * Shows the result of paying for an order and the follow-up actions after payment. onCreate binds
 * the views, and setUp reads the order id, type, price, origin and an optional pay state from the
 * intent, draws a provisional success or failure header, and asks the presenter for the real pay
 * state. The presenter answers through the DetailView callbacks: showPayState fills in the order
 * info, recommendations, share sheet, lottery pan and address confirmation. For a paid
 * recovery-rights-card order it also starts creating a recycle order, with an MQTT wait and a
 * 15-second retry as fallbacks. The entity, payState and orderType kept from these callbacks later
 * decide where the buttons and the back key navigate.
 */
package com.ch999.cart;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;
import api.PCUrls;

import cc.RoutePath;

import config.AgreementPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.FullyGridLayoutManager;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.permission.PermissionHelper;
import com.ch999.cart.adapter.OrderPayStateAdapter;
import com.ch999.cart.adapter.PintuanOrderPayStateAdapter;
import com.ch999.cart.databinding.ActivityCartOrderPaySuccessBinding;
import com.ch999.cart.helper.OrderRecommendPackageHelper;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.presenter.CartConfirmContract;
import com.ch999.cart.presenter.CartConfirmPresenter;
import com.ch999.cart.view.dialog.LotteryResultDialog;
import com.ch999.cart.widget.NineLuckPan;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareData;
import com.blankj.utilcode.util.ScreenUtils;
import com.ch999.jiujibase.util.DialogHelper;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.jiujibase.view.MyShareActivity;
import com.ch999.jiujibase.view.dialog.AddrConfirmDialog;
import com.ch999.lib.mqtt.util.MqttClient;
import com.ch999.lib.statistics.HttpResultSubscriber;
import com.ch999.lib.statistics.StatisticsApi;
import com.ch999.jiujibase.helper.LoadMoreHelper;
import com.ch999.util.FullScreenUtils;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayout2;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.scorpio.mylib.Routers.Router.RouterBuilder;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

/**
 * Registers the screen under two route patterns and declares type and source as integer
 * parameters, which matches the getIntExtra reads of those keys in setUp and onClick.
 */
@RoutePath(value = {"paysuccess", "https://m.9ji.com/trade/result/:type/:id"}, intParams = {"type", "source"})
public class CommitPaySuccessActivity extends PririlixBaseActivity implements CartConfirmContract.DetailView, LoadingLayout2.OnRetryListener, View.OnClickListener {
    private ImageView backView;
    private TextView topTitleView;
    private TextView rightStringView;
    private TextView payStateView;
    private TextView orderNumView;
    private TextView payDeliveryView;
    private TextView orderPriceView;
    private TextView payTypeView;
    private TextView resultHintView;
    private TextView leftButton;
    private TextView rightButton;
    private LoadingLayout loadingLayout;
    private View recommendTitleView;

    private ActivityCartOrderPaySuccessBinding binding;
    private CartConfirmPresenter presenter;

    private NineLuckPan luckPan;
    private ImageView orderStateImage;
    private String orderId;
    // Selects the detail route in onClick and the after-sale business key. It defaults to 1 when
    // the intent has no type extra.
    private int orderType;
    private String price;
    // Set first from the optional intent extra and then overwritten by the server entity. 1 is
    // treated as paid and 2 as failed; setUp treats any value other than 0 or 1 as a failure.
    private int payState = 0;
    // Origin marker from the intent. Together with a feature flag it decides isRecoverPage.
    private String from;
    private RecyclerView recyclerView;
    private OrderPayStateAdapter orderPayStateAdapter;
    private PintuanOrderPayStateAdapter pintuanAdapter;
    private OrderPayStateEntity payStateEntity;
    // Filled by showLotteryResult before the pan stops, so onEnd can show the prize. It stays null
    // if the draw failed.
    private LotteryResultBean lotteryResult;
    // Holds the prize list exactly as the server sent it, without the padding added for the pan.
    // showLotteryResult searches this list for the drawn id.
    private LotteryGiftBean lotteryGift;
    // Live only while waiting for the recycle-order push. It is set in connectMqtt and cleared by
    // stopMqtt.
    private MqttClient mqttClient;
    // Single-shot fallback that retries recycle-order creation if no MQTT message arrives in time.
    private Timer recoverTimer;
    // Created once, on the first valid address. Later address results only update its contents.
    private AddrConfirmDialog addrConfirmDialog;
    private OrderRecommendPackageHelper recommendPackageHelper;

    // Fades the toolbar title and background in as the page scrolls over the top image, and slides
    // the image up by the same distance. Scroll is clamped to the image height, so alpha runs from
    // 0 to 1. Values up to 0.3 are forced to 0 to avoid a faint half-drawn bar. With a height of
    // 400, a scroll of 100 gives 0.25 and stays hidden, while 200 gives 0.5.
    private static void applyScrollAlpha(NestedScrollView nsv, ImageView ivTop, TextView topTitleView, View viewBg) {
        int scrollY = nsv.getScrollY();
        int height = ivTop.getHeight();
        scrollY = Math.max(0, Math.min(scrollY, height));
        float alpha = (float)scrollY / height;
        topTitleView.setAlpha(alpha > 0.3 ? alpha : 0);
        viewBg.setAlpha(alpha > 0.3 ? alpha : 0);
        ivTop.setTranslationY(-scrollY);
    }

    @Override
    public void showMessage(String message) {
        // Error path for the pay-state load. It hides the progress dialog, blanks the title and
        // switches the loading layout to layer 2; tapping that layout (see setUp) reloads.
        dialog.dismiss();
        topTitleView.setText("");
        loadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void showSettings(Object data, boolean flag) {
        dialog.dismiss();
        if(data instanceof String) {
            String message = (String) data;
            if(!StringUtil.isEmpty(message)) {
                ToastUtil.showText(context, message);
            }
        }
        BusEvent event = new BusEvent();
        event.setAction(10032);
        BusProvider.getInstance().post(event);
    }

    // Callback from the address confirmation dialog. State is 0 when latitude and longitude both
    // match the old address and 1 otherwise; Objects.equals lets null coordinates compare without
    // an exception. It returns null to satisfy the Kotlin Unit-returning lambda.
    private Unit onAddressSelected(AddressBean oldAddressBean, AddressBean newAddressBean) {
        int state = java.util.Objects.equals(newAddressBean.getLatitude(), oldAddressBean.getLatitude()) && java.util.Objects.equals(newAddressBean.getLongitude(), oldAddressBean.getLongitude()) ? 0 : 1;
        dialog.show();
        presenter.saveAddress(orderId, String.valueOf(orderType), state, newAddressBean);
        return null;
    }

    @Override
    public void onAddressSaved(boolean updateRecycleInfo, String message) {
        dialog.dismiss();
        ToastUtil.showText(context, message);
        if(updateRecycleInfo && addrConfirmDialog != null) {
            addrConfirmDialog.dismiss();
        }
    }

    @Override
    public void onRecoverOrderCreated(boolean createRecycleOrder, BaseObserverData<String> result) {
        if(result.isSucc()) {
            payStateEntity.setMyRecycleOrderUrl(result.getData());
            showRecycleState(false);
        } else {
            if(!createRecycleOrder) {
                connectMqtt();
            } else {
                ToastUtil.showToast(context, result.getMsg());
                showRecycleState(false);
            }
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showPayState(OrderPayStateEntity payStateEntity) {
        loadingLayout.setDisplayViewLayer(4);
        BusProvider.getInstance().post(new BusEvent(10113));
        if (payStateEntity != null) {
            this.payStateEntity = payStateEntity;
            payState = payStateEntity.getPayState();
            if(!isRecoverPage() && !payStateEntity.isRecoveryRightsCard()) {
                presenter.loadLotteryGift(orderId);
            }

            leftButton.setVisibility(View.VISIBLE);
            if (payStateEntity.getPayState() == 1) {
                // Address confirmation is offered only for paid orders. The result arrives in
                // showAddressDetail.
                presenter.loadAddress(orderId, String.valueOf(orderType));
                rightButton.setVisibility(View.GONE);
                payStateView.setText("支付成功");
                if(payStateEntity.isRecoveryRightsCard()) {
                    // For recovery-rights-card orders the left button is hidden behind the spinner
                    // until createRecoverOrder answers in onRecoverOrderCreated.
                    showRecycleState(true);
                    presenter.createRecoverOrder(orderId, false);
                } else {
                    leftButton.setText(isRecoverPage() ? "返回" : "查看订单");
                }
                ImageLoader.loadImage(R.mipmap.ic_new_check_true_order, orderStateImage);

                // The share sheet and the recommended package list are opened only on a paid
                // result.
                PermissionHelper.checkPermission(this);
                openShare(payStateEntity);
                recommendPackageHelper.refresh();
            } else if (payStateEntity.getPayState() == 2) {
                rightButton.setVisibility(View.VISIBLE);
                payStateView.setText("支付失败");
                leftButton.setText("重新支付");
                rightButton.setText("我已支付");
                ImageLoader.loadImage(R.mipmap.ic_new_check_false_order, orderStateImage);

                // Swaps the view ids, so onClick routes a tap on the left button ("retry payment")
                // to the payment branch and a tap on the right button to the order-detail branch.
                leftButton.setId(R.id.tv_right_button);
                rightButton.setId(R.id.tv_left_button);
            }
            resultHintView.setText(payStateEntity.getHint());
            // Empty entries are dropped before positions are assigned, so a blank line shifts the
            // later ones up. For example, with entries {no, "", amount} the amount lands in the
            // delivery view. Full-width yen signs are normalised so isAmountText recognises them.
            List<String> orderinfoList = new ArrayList<>();
            if (payStateEntity.getOrderInfo() != null && payStateEntity.getOrderInfo().size() > 0) {
                for (String temp : payStateEntity.getOrderInfo()) {
                    if (StringUtil.isEmpty(temp)) continue;
                    orderinfoList.add(temp.replace("￥", "¥"));
                }
            }
            if (orderinfoList.size() > 0&& !StringUtil.isEmpty(orderinfoList.get(0))) {
                orderNumView.setText(buildHighlightText(orderinfoList.get(0))); //订单编号显示：
            }
            if (orderinfoList.size() > 1&& !StringUtil.isEmpty(orderinfoList.get(1))) {
                payDeliveryView.setText(buildHighlightText(orderinfoList.get(1)));
            }
            // The price and pay-type rows are hidden when their entry is missing. The order-number
            // and delivery rows keep any earlier text.
            if (orderinfoList.size() > 2&& !StringUtil.isEmpty(orderinfoList.get(2))) {
                SpannableString priceString = buildHighlightText(orderinfoList.get(2).replace("￥", "¥"));
                orderPriceView.setVisibility(View.VISIBLE);
                orderPriceView.setText(priceString);
            } else {
                orderPriceView.setVisibility(View.GONE);
            }
            if (orderinfoList.size() > 3&& !StringUtil.isEmpty(orderinfoList.get(3))) {
                payTypeView.setVisibility(View.VISIBLE);
                payTypeView.setText(buildHighlightText(orderinfoList.get(3)));
            }else {
                payTypeView.setVisibility(View.GONE);
            }

            //拼团
            if (payStateEntity.getRegimentalInfo() != null && payStateEntity.getRegimentalInfo().isIsRegimental()) {
                rightStringView.setVisibility(View.GONE);
                if (payStateEntity.getPayState() == 1) {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(payStateEntity.getRegimentalInfo().getButton().getText());
                } else {
                    // An unpaid group-buy order gets no left button at all.
                    leftButton.setVisibility(View.GONE);
                }
                if (payStateEntity.getRegimentalInfo().getHotList() != null && payStateEntity.getRegimentalInfo().getHotList().size() > 0) {
                    recommendTitleView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(pintuanAdapter);
                    pintuanAdapter.setData(payStateEntity.getRegimentalInfo().getHotList());
                } else {
                    recommendTitleView.setVisibility(View.GONE);
                }

            } else {
                rightStringView.setVisibility(View.VISIBLE);
                if (payStateEntity.getRecommend() != null && payStateEntity.getRecommend().getList() != null && payStateEntity.getRecommend().getList().size() > 0) {
                    recommendTitleView.setVisibility(View.VISIBLE);
                    OrderPayStateEntity.RecommendBean recommend = payStateEntity.getRecommend();
                    recyclerView.setAdapter(orderPayStateAdapter);
                    orderPayStateAdapter.setList(recommend.getList());
                } else {
                    recommendTitleView.setVisibility(View.GONE);
                }

            }
            // A deposit popup, when the server supplies one, is forced to gravity 2 before it is
            // shown.
            if (payStateEntity.getDepositPop() != null && payStateEntity.getDepositPop().isDataNotEmpty()) {
                payStateEntity.getDepositPop().setGravity(2);
                DialogHelper.showPop(context, payStateEntity.getDepositPop());
            }
            // A server title replaces the success or failure label set earlier in this method.
            if (!TextUtils.isEmpty(payStateEntity.getTitle())) {
                payStateView.setText(payStateEntity.getTitle());
            }
        } else {
            topTitleView.setText("");
        }
    }

    @Override
    public void showLotteryGift(boolean hasGift, LotteryGiftBean res) {
        if(hasGift && res != null && res.getJiangPinList() != null && res.getJiangPinList().size() > 0) {
            lotteryGift = res;
            luckPan.setVisibility(View.VISIBLE);
            luckPan.getLayoutParams().height = ScreenUtils.getScreenHeight();
            ArrayList<LotteryGiftBean.JiangPin> list = res.getJiangPinList();
            if(list.size()<8) {
                list = fillLotteryList(list, 8);
            }
            luckPan.setmImgs(list);
            luckPan.setOnLuckPanListener(new NineLuckPan.OnLuckPanListener() {
                @Override
                public void onStart() {
                    // Starting the spin requests the draw. The result comes back in
                    // showLotteryResult, which stops the pan.
                    presenter.drawLottery(orderId, res.getPayGiftId(), res.getLotteryNum());
                }

                @Override
                public void onEnd(int position, @Nullable String type) {
                    // lotteryResult is null if the draw failed, so no dialog appears in that case.
                    if(lotteryResult != null) {
                        LotteryResultDialog lotteryResultDialog = new LotteryResultDialog(context, this::onResultDialogAction);
                        lotteryResultDialog.showResult(lotteryResult);
                    }
                }

                // The result dialog's action is ignored; returning null satisfies the Kotlin Unit
                // callback.
                private Unit onResultDialogAction(String s) {
                    return null;
                }
            });
        } else {
            luckPan.setVisibility(View.GONE);
        }
    }

    // Repeats the prizes in order until count cells are filled, and renumbers each copy with its
    // cell index. Three prizes A, B, C with a count of 8 give A B C A B C A B, numbered 0 to 7.
    // Because the first size cells keep the original order, an index found in the original list
    // also points at the first matching cell. An empty list would divide by zero in the modulo, so
    // callers pass at least one item.
    private static ArrayList<LotteryGiftBean.JiangPin> fillLotteryList(ArrayList<LotteryGiftBean.JiangPin> list, int count) {
        ArrayList<LotteryGiftBean.JiangPin> newList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < count; i++) {
            LotteryGiftBean.JiangPin jiangPin = list.get(i % size);
            newList.add(new LotteryGiftBean.JiangPin(jiangPin.getId(), jiangPin.getImage(), jiangPin.getName(), i));
        }
        return newList;
    }

    @Override
    public void showLotteryResult(boolean success, LotteryResultBean res, String message) {
        // Finds the first prize whose id matches the drawn id and stops the pan there. If nothing
        // matches, index stays -1 and is passed on as is.
        if(success) {
            int index = -1;
            lotteryResult = res;
            for (int i=0;i<lotteryGift.getJiangPinList().size(); i++) {
                if(lotteryResult.getId() == lotteryGift.getJiangPinList().get(i).getId()) {
                    index = i;
                    break;
                }
            }
            luckPan.stopAt(index);
        } else {
            ToastUtil.showText(context, message, false);
        }
    }

    @Override
    public void showAddressDetail(AddressBean res) {
        // Ignores missing addresses, ids of 0 or less and empty address text.
        if(res != null && res.getId() > 0 && !TextUtils.isEmpty(res.getAddress())) {
            if(addrConfirmDialog == null) {
                // The lambda captures the address from the call that created the dialog. That
                // address stays the comparison baseline in onAddressSelected even after later
                // setAddress calls.
                addrConfirmDialog = new AddrConfirmDialog(this, getLifecycle(), false, (addressBean) -> {
                    return onAddressSelected(res, addressBean);
                });
            }
            addrConfirmDialog.setAddress(res);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        // type defaults to 1 when absent. The payState extra is read as a String and parsed, so it
        // must hold digits when present.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        orderType = intent.getIntExtra("type", 1);
        price = intent.getStringExtra("price");
        from = intent.getStringExtra("from");
        if (intent.hasExtra("payState"))
            payState = Integer.parseInt(intent.getStringExtra("payState"));
        setTitleText();
        loadingLayout.prepare();
        loadingLayout.setOnLoadingRepeatListener(this);
        // Tapping the loading layout, for example on the error layer set by showMessage, reloads
        // the pay state with the same arguments.
        loadingLayout.setOnClickListener(v -> {
            loadingLayout.setDisplayViewLayer(0);
            presenter.loadPayState(String.valueOf(orderType), orderId, price, from);
        });

        // Provisional header shown until showPayState answers. The success tracking event is sent
        // here, from the intent value, before the server confirms.
        if (payState != 0 && payState != 1) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("重新支付");
            payStateView.setText("支付失败");
            ImageLoader.loadImage(R.mipmap.ic_new_check_false_order, orderStateImage);
        } else {
            rightButton.setVisibility(View.GONE);
            payStateView.setText("支付成功");
            ImageLoader.loadImage(R.mipmap.ic_new_check_true_order, orderStateImage);
            StatisticsApi.StatisticsHelper.trackEvent("orderPaySuccess",
                    orderId, "支付订单成功");

        }
        // Two-column grid. Nested scrolling is off so the list scrolls with the outer
        // NestedScrollView.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        // The presenter must exist before loadPayState; the views it calls back into were bound in
        // findViewById beforehand.
        presenter = new CartConfirmPresenter(null, context);
        presenter.setDetailView(this);

        orderPayStateAdapter = new OrderPayStateAdapter(context);
        // Needs binding to be inflated, which onCreate does before calling setUp.
        recommendPackageHelper = new OrderRecommendPackageHelper(this, orderType, orderId, "paySuc", binding.recommendPackageContainer);
        presenter.loadPayState(String.valueOf(orderType), orderId, price, from);
        // An add-to-cart tap shows the progress dialog, which showSettings dismisses. The tracking
        // call's result is ignored.
        orderPayStateAdapter.setOnAddToCartListener((sku, quantity) -> {
            dialog.show();
            presenter.loadOrderSetting(context, sku, quantity);
            StatisticsApi.StatisticsHelper.trackEvent("cartProduct",
                    String.valueOf(sku), "商品加购", true, new HttpResultSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            //商品加购统计
                        }

                        @Override
                        public void onFail(int i, String s) {
                        }
                    });
        });
        pintuanAdapter = new PintuanOrderPayStateAdapter(context);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                BaseActivity.setRecyclerViewScrollState(newState);
            }
        });
    }

    // Opens the share screen only when the server enabled sharing. It copies the share parameters
    // into a ShareData whose SMS text is title, description and link joined by spaces, and slides
    // the screen in from the bottom.
    private void openShare(OrderPayStateEntity payStateEntity) {
        if(payStateEntity == null) return;
        if(!payStateEntity.isShareActionOpen()) return;
        OrderPayStateEntity.ShareActionParams sap = payStateEntity.getShareActionParams();
        ShareData shareData = new ShareData(sap.getDesc(),3);
        shareData.setTitle(sap.getTitle());
        shareData.setPath(sap.getPath());
        shareData.setUrl(sap.getLink());
        shareData.setImagerUrl(sap.getImgUrl());
        shareData.setDialogType(1);
        shareData.setSmscontent(sap.getTitle() +" "+sap.getDesc()+" "+ sap.getLink());
        shareData.setSubLabel(sap.getSubLabel());
        shareData.setLabel(sap.getLabel());
        shareData.setSetupParams(sap.getSetupParams());
        Intent intentShare = new Intent(context, MyShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shareData);
        intentShare.putExtras(bundle);
        startActivity(intentShare);
        overridePendingTransition(R.anim.in_bottom2top, 0);
    }

    @Override
    public void findViewById() {
        backView = (ImageView) findViewById(R.id.back);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        rightStringView = (TextView) findViewById(R.id.tv_right_string);
        orderStateImage = (ImageView) findViewById(R.id.img_order_state);
        payStateView = (TextView) findViewById(R.id.tv_order_pay_state);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        payDeliveryView = (TextView) findViewById(R.id.tv_pay_delivery);
        orderPriceView = (TextView) findViewById(R.id.tv_order_Price);
        payTypeView = (TextView) findViewById(R.id.tv_pay_type);
        resultHintView = findViewById(R.id.tv_result_hint);
        leftButton = (TextView) findViewById(R.id.tv_left_button);
        rightButton = (TextView) findViewById(R.id.tv_right_button);
        recommendTitleView = findViewById(R.id.iv_recommand_title);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        luckPan = findViewById(R.id.luckpan);
        backView.setOnClickListener(this);
        rightStringView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        NestedScrollView nsv = findViewById(R.id.scrollView);
        ImageView ivTop = findViewById(R.id.ivTop);
        TextView topTitleView = findViewById(R.id.tv_top_title);
        View viewBg = findViewById(R.id.bgToolBar);
        ViewHelper.setDarkModeAlpha(ivTop);
        nsv.getViewTreeObserver().addOnScrollChangedListener(
                () -> applyScrollAlpha(nsv, ivTop, topTitleView, viewBg)
        );
    }

    void setTitleText() {
        topTitleView.setText("订单支付");
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_left_button) { //查看订单
            // Paid recovery-page or recovery-rights-card orders open the recycle order link once
            // it exists, and otherwise just close the page.
            if(payState == 1 && (isRecoverPage() || (payStateEntity!=null && payStateEntity.isRecoveryRightsCard()))) {
                if(payStateEntity.isRecycleOrderCreated()) {
                    LinkOpener.INSTANCE.open(context, payStateEntity.getMyRecycleOrderUrl());
                } else {
                    finish();
                }
                return;
            }
            // Type 1 goes to the group-buy link or the native order detail, 2 and 3 to web detail
            // pages, 5 closes the page, and 7 uses the server's detail url if one is set. Any
            // other type opens the order list with index 4.
            switch (orderType) {
                case 1:
                    if (payStateEntity.getRegimentalInfo() != null && payStateEntity.getRegimentalInfo().isIsRegimental()) {
                        new RouterBuilder().setUrl(payStateEntity.getRegimentalInfo().getButton().getLink()).setContext(context).go();
                    } else {
                        bundle.putString("orderid", orderId);
                        new RouterBuilder().setBundle(bundle).setUrl(PCUrls.ORDERDETAIL).setContext(context).go();
                    }
                    break;
                case 2:
                    new RouterBuilder().setUrl("https://m.shop.example/user/WXDetail.aspx?id=" + orderId).setContext(context).go();
                    break;
                case 3: //二手订单详情
                    new RouterBuilder().setUrl("https://m.shop.example/secondHand/orderDetail?orderId=" + orderId).setContext(context).go();
                    break;
                case 5:
                    finish();
                    break;
                case 7:
                    if(payStateEntity!=null && !StringUtil.isEmpty(payStateEntity.getOrderDetailUrl())) {
                        new RouterBuilder().setUrl(payStateEntity.getOrderDetailUrl()).setContext(context).go();
                    }
                    break;
                default:
                    bundle.putInt("index", 4);
                    new RouterBuilder().setBundle(bundle).setUrl(PCUrls.ALL_ORDER_LIST).setContext(context).go();
                    break;
            }

        } else if (v.getId() == R.id.tv_right_string) {
            // Maps the order type to an after-sale business key: 2 to repair, 3 to secondhand, 7
            // to rent, and anything else to mine.
            bundle.putString("business", orderType == 2 ? "repair" : orderType == 3 ? "secondhand" : orderType == 7 ? "rent" : "mine");
            new RouterBuilder().setBundle(bundle).setUrl(PCUrls.AFTER_SALE_LIST).setActivity(this).go();
        } else if (v.getId() == R.id.tv_right_button) { //支付
            // Payment retry passes type, order number and price. For type 5 only, it also passes
            // the source extra when the intent carried one.
            bundle.putInt("type", orderType);
            bundle.putString("orderNo", orderId);
            bundle.putString("price", price);
            if(orderType==5 && getIntent().hasExtra("source")) {
                bundle.putInt("source", getIntent().getIntExtra("source", 0));
            }
            new RouterBuilder().setBundle(bundle).setUrl(PCUrls.PAY_STATE_PAYORDER).setContext(context).go();
        }
    }

    // True only when the page was opened with from equal to "recover" and the feature flag is on.
    private boolean isRecoverPage() {
        return "recover".equals(from) && AppConfigUtils.isFeatureOn();
    }

    // Handles only messages whose type is 2. A non-empty link completes the recycle order; an
    // empty one shows a failure toast. Either way the spinner stops and the fallback timer is
    // cancelled. Parse errors are caught and logged, so a bad payload leaves the wait running
    // until the timer fires.
    private Unit onMqttMessage(String s) {
        LogUtil.log("mqtt接受消息：" + s);
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            if(jsonObject.containsKey("type") && jsonObject.getInteger("type") == 2) {
                String recoverOrderInfoLink = jsonObject.getString("recoverOrderInfoLink");
                if(!TextUtils.isEmpty(recoverOrderInfoLink)) {
                    payStateEntity.setMyRecycleOrderUrl(recoverOrderInfoLink);
                } else {
                    ToastUtil.showToast(context, "回收单创建失败");
                }
                showRecycleState(false);
                cancelRecoverTimer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void connectMqtt() {
        String uuid = AgreementPreferences.getString("UUID", "").replace("-", "");
        // For order 123, not in dev and with the flag off, the topic is
        // recycle/order/10001/recover-order-success/123.
        String topic = "recycle/" + (ApiUrls.isDev() ? "dev/" : "") + "order/" + (AppConfigUtils.isFeatureOn() ? 10000 : 10001) + "/recover-order-success/" + orderId;
        LogUtil.log("mqtt：clientId->" + uuid + ", topic->" + topic);
        mqttClient = new MqttClient(this, topic, uuid);
        mqttClient.setOnMessageListener(this::onMqttMessage);
        mqttClient.connect();

        // Starts the fallback clock after subscribing, so the wait lasts at most 15 seconds.
        startRecoverTimer();
    }

    private void startRecoverTimer() {
        recoverTimer = new Timer();
        // Runs once on the Timer's own thread after 15 seconds. It drops the MQTT client and asks
        // the presenter to create the recycle order with createRecycleOrder true, so a failure
        // then ends in a toast rather than another wait.
        recoverTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recoverTimer = null;
                stopMqtt();
                presenter.createRecoverOrder(orderId, true);
            }
        }, 15*1000);
    }

    private void stopMqtt() {
        // Safe to call repeatedly: the null check and reset make a second call do nothing.
        if(mqttClient!=null) {
            mqttClient.disconnect();
            mqttClient = null;
        }
    }

    // true shows the hint and a spinning loader (one linear 2-second turn around its centre,
    // repeated forever) and hides the left button. false restores the button with a label that
    // depends on whether a recycle order now exists.
    private void showRecycleState(boolean show) {
        if(show) {
           binding.tvResultHint.setVisibility(View.VISIBLE);
           leftButton.setVisibility(View.GONE);
           RotateAnimation rotate = new RotateAnimation(0,359,RotateAnimation.RELATIVE_TO_SELF,
                   0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
           rotate.setDuration(2000);
           rotate.setInterpolator(new LinearInterpolator());
           rotate.setRepeatCount(Animation.INFINITE);
           binding.ivRecycleLoading.startAnimation(rotate);
        } else {
            binding.ivRecycleLoading.clearAnimation();
            binding.tvResultHint.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            // Once the recycle order exists, the pending timer and MQTT wait are no longer needed
            // and are torn down here.
            if(payStateEntity.isRecycleOrderCreated()) {
                leftButton.setText("查看回收单");
                cancelRecoverTimer();
                stopMqtt();
            } else {
                leftButton.setText(isRecoverPage()?"返回":"返回上一页");
            }
        }
    }

    private void cancelRecoverTimer() {
        if(recoverTimer != null) {
            recoverTimer.cancel();
        }
        recoverTimer = null;
    }

    // Bolds and colours everything after the first ASCII colon, red for amounts and dark
    // otherwise. For "No:42" the span covers index 3 to 5. Text without an ASCII colon is returned
    // unstyled.
    private SpannableString buildHighlightText(String text) {
        int redColor = context.getResources().getColor(R.color.es_red1);
        int darkColor = context.getResources().getColor(R.color.font_dark);
        SpannableString objectString = new SpannableString(text);
        int start = text.indexOf(":") + 1;
        int end = text.length();
        if (text.contains(":")) {
            objectString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            objectString.setSpan(new ForegroundColorSpan(isAmountText(text) ? redColor : darkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return objectString;
    }

    private boolean isAmountText(String text) {
        // Any mention of an amount label or the half-width yen sign counts, which is why
        // showPayState converts full-width yen signs first.
        return text.contains("订单金额") || text.contains("应付金额") || text.contains("已付金额") || text.contains("¥");
    }

    @Override
    public void onBackPressed() {
        // Closes the page, then also opens the order list unless the type is 5, this is the
        // recovery page, the state never loaded, or a recovery-rights-card order still has no
        // recycle order.
        super.onBackPressed();
        finish();
        //拦截处理
        if (orderType != 5
                &&!isRecoverPage()
                && payStateEntity!=null
                && (!payStateEntity.isRecoveryRightsCard() || payStateEntity.isRecycleOrderCreated())) {
            LinkOpener.INSTANCE.open(this, PCUrls.ALL_ORDER_LIST);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before findViewById binds views, and both must
        // finish before setUp uses them and binding.
        binding = ActivityCartOrderPaySuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FullScreenUtils.setFullScreenDefault(this, findViewById(R.id.fake_status_bar), !ViewHelper.isDarkMode(context));
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        findViewById();
        setUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadMoreHelper.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page as paused with the count of recommended items plus any extra items from
        // the package helper; both are treated as 0 when not yet created.
        int size = orderPayStateAdapter==null ? 0 : orderPayStateAdapter.getItemCount();
        LoadMoreHelper.onPagePause(this, "pyress",size + (recommendPackageHelper==null ? 0 : recommendPackageHelper.getExtraCount()), 1);
    }

    @Override
    protected void onDestroy() {
        // Stops the MQTT wait and the fallback timer so no recycle callbacks run against a
        // destroyed page.
        super.onDestroy();
        stopMqtt();
        cancelRecoverTimer();
    }
}
