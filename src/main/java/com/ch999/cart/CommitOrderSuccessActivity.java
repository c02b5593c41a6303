/*
 * Shows the screen that follows a submitted order, built from a CommitOrderRequestEntity passed as
 * the serializable extra "data". onCreate reads the order type and id, wires the listeners and the
 * top bar, and creates the presenter and package helper in setUp. refreshView then fills in the
 * order info, recommendations, countdown tips, server-driven buttons and subsidy rows. Scrolling
 * fades the toolbar in, shifts the header image, and lets updateStatusBarStyle swap the back icon
 * and status bar colours, caching the current icon in backIconRes. Recommendation paging goes
 * through requestPackage to the presenter, whose showMessage and showSettings callbacks close the
 * loading dialog.
 */
package com.ch999.cart;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import router.RoutePath;

import config.PageConfig;

import com.blankj.utilcode.util.SpanUtils;
import com.ch999.View.FullyGridLayoutManager;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.adapter.CommitOrderSuccessButtonAdapter;
import com.ch999.cart.adapter.OrderPayStateAdapter;
import com.ch999.cart.databinding.ActivityCommitOrderSuccessBinding;
import com.ch999.cart.helper.OrderRecommendPackageHelper;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.presenter.CartConfirmContract;
import com.ch999.cart.presenter.CartConfirmPresenter;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.helper.CacheHelper;
import com.ch999.jiujibase.helper.CacheKey;
import com.ch999.jiujibase.helper.LoadMoreHelper;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.util.FullScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scorpio.mylib.Routers.Router.RouterBuilder;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.ImageLoader;

import java.util.List;

@RoutePath("ordersuccess")
public class CommitOrderSuccessActivity extends PririlixBaseActivity implements CartConfirmContract.DetailView {

    private ActivityCommitOrderSuccessBinding binding;

    private final int unsetValue = -1;
    private int orderType;
    private String orderId;
    private CommitOrderRequestEntity requestEntity;
    /**
     * Kept as a field so refreshView can cancel an earlier timer before starting a new one, and
     * onDestroy can stop ticks after the views are gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counted down by 1000 on every tick in onTick, not taken from the timer's own
     * millisUntilFinished, so the text tracks this field alone.
     */
    private Long remainingMillis;
    private CartConfirmPresenter presenter;
    private OrderRecommendPackageHelper packageHelper;
    private OrderPayStateAdapter payStateAdapter;
    /**
     * Holds the back icon currently shown, starting as the black one, so updateStatusBarStyle can
     * return early when nothing needs to change on repeated scroll events.
     */
    private int backIconRes = R.mipmap.icon_back_black;

    @Override
    public void findViewById() {
    }

    private void initListeners() {
        // The pay button opens the payment page for this order, while the recycle button only
        // routes when the server sent a recycle URL.
        binding.btnOrderDetail.setOnClickListener(this::openOrderDetail);
        binding.btnRecycle.setOnClickListener(this::openRecycleButton);
        binding.btnPay.setOnClickListener(this::openOrderRecord);
        setupTopBar();
        binding.rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports the list's scroll state to BaseActivity on every change, so the base
                // class can react to the recommendation grid scrolling.
                BaseActivity.setRecyclerViewScrollState(newState);
            }
        });
    }

    private void openOrderDetail(View view) {
        // Orders flagged by isDajiangOrder go to store navigation, because refreshView relabels
        // this button for them. Other orders use the detail URL, and with none they fall back to
        // the homepage with index 4. For those orders refreshView hides this button when the URL
        // is empty.
        if (requestEntity.isDajiangOrder()) {
            openStoreNavigation();
        } else if (!StringUtil.isEmpty(requestEntity.getOrderDetailUrl2())) {
            new RouterBuilder().withUrl(requestEntity.getOrderDetailUrl2()).withContext(context).go();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 4);
            new RouterBuilder().withBundle(bundle).withUrl(PageConfig.HOMEPAGE).withContext(context).go();
        }
    }


    private void onButtonClick(List orderSuccessButton, BaseQuickAdapter _adapter, View view, int position) {
        // The list arrives unchecked from refreshButtons, where it is the same button list set on
        // the adapter, so position indexes it directly.
        List<CommitOrderRequestEntity.OrderSuccessButtonBean> buttonBeans = orderSuccessButton;
        String url = buttonBeans.get(position).getUrl();
        LinkOpener.open(this, url);
    }

    private void openOrderRecord(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        bundle.putString("orderNo", orderId);
        // orderType and orderId come from the request entity read in onCreate and are passed as
        // "type" and "orderNo".
        new RouterBuilder().withBundle(bundle).withUrl(urls.OrderUrls.ORDER_PAY).withContext(context).go();
        // This page closes after handing over to the pay page.
        finish();

    }

    /**
     * Splits milliseconds into days, hours, minutes and whole seconds by subtracting each larger
     * unit before dividing. For example, 90061000 gives 1 day (86400000), leaving 3661000 for 1
     * hour, then 61000 for 1 minute, then 1000 for 1 second. Leftover milliseconds below a second
     * are dropped.
     */
    private String formatCountdown(long millis) {
        long days = millis / (1000 * 60 * 60 * 24);
        long hours = (millis - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (millis - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (millis - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommitOrderSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Passes !isDarkMode so the status bar content is dark on a light page and light in dark
        // mode. updateStatusBarStyle applies the same rule later.
        FullScreenUtils.setFullScreenDefault(this, findViewById(R.id.fake_status_bar), !ViewHelper.isDarkMode(context));
        if (getIntent().getExtras() != null) {
            // requestEntity, orderType and orderId must be set here before initListeners, setUp
            // and refreshView run. setUp hands the type and id to the package helper, and
            // refreshView reads requestEntity throughout.
            requestEntity = (CommitOrderRequestEntity) getIntent().getExtras().getSerializable("data");
            orderType = requestEntity.getOrder().getType();
            orderId = requestEntity.getOrder().getId();
        }
        initListeners();
        setUp();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the recommendation adapter's item count to the package helper's count and reports
        // the sum to LoadMoreHelper. Either source counts as zero if it was never created.
        int warehouseNum = 0;
        if (payStateAdapter != null) {
            warehouseNum = payStateAdapter.getItemCount();
        }
        if (packageHelper != null) {
            warehouseNum += packageHelper.getItemCount();
        }
        LoadMoreHelper.onPagePause(this, "ordress", warehouseNum, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadMoreHelper.onPageResume(this);
    }

    @Override
    public void refreshView() {
        // Switches the loading view to layer 4 and makes it non-clickable so touches pass to the
        // content under it.
        binding.loadingView.setDisplayViewLayer(4);
        binding.loadingView.setClickable(false);
        CommitOrderRequestEntity.OrderBean order = requestEntity.getOrder();
        // A recycle button with text always replaces the pay button. Otherwise pay is shown only
        // when the total price parses above zero and the order is paid online, so a total of 0
        // hides it.
        if (requestEntity.getRecycleButton() != null && !StringUtil.isEmpty(requestEntity.getRecycleButton().getText())) {
            binding.btnRecycle.setVisibility(View.VISIBLE);
            binding.btnRecycle.setText(requestEntity.getRecycleButton().getText());
            binding.btnPay.setVisibility(View.GONE);
        } else {
            binding.btnRecycle.setVisibility(View.GONE);
            if (Double.valueOf(order.getTotalPrice()) > 0) {
                if (requestEntity.isOnlinePay()) {
                    binding.btnPay.setVisibility(View.VISIBLE);
                } else {
                    binding.btnPay.setVisibility(View.GONE);
                }
            } else {
                binding.btnPay.setVisibility(View.GONE);
            }
        }
        binding.tvCommitTitle.setText("提交成功");
       // Runs after the button rules above, so for these orders it overrides their visibility and
       // hides the recycle and pay buttons, the toolbar texts and the distribution and payment
       // rows.
       if (requestEntity.isDajiangOrder()) {
            binding.layoutDajiang.setVisibility(View.VISIBLE);
            binding.layoutOrderInfo.setVisibility(View.GONE);
            binding.tvProductName.setText(order.getProductName());
            binding.tvStoreName.setText(order.getStoreName());
            binding.btnOrderDetail.setText("导航到店");
            binding.btnRecycle.setVisibility(View.GONE);
            binding.tvToolbarTitle.setVisibility(View.GONE);
            binding.tvToolbarRight.setVisibility(View.GONE);
            binding.btnPay.setVisibility(View.GONE);
            binding.tvDistribution.setVisibility(View.GONE);
            binding.tvPayWay.setVisibility(View.GONE);
        } else {
            binding.layoutDajiang.setVisibility(View.GONE);
            binding.layoutOrderInfo.setVisibility(View.VISIBLE);
            // An order without a detail URL hides the detail button, so openOrderDetail's homepage
            // fallback is not reached from here.
            if (StringUtil.isEmpty(requestEntity.getOrderDetailUrl2())) {
                binding.btnOrderDetail.setVisibility(View.GONE);
            } else {
                binding.btnOrderDetail.setVisibility(View.VISIBLE);
            }
            int infoColor = context.getResources().getColor(R.color.font_dark);

            SpannableString ssId = new SpannableString("订单编号：" + order.getId());// 直接使用完整的字符串
            // Index 5 is the length of the five-character label prefix, so bold and colour cover
            // only the value after the label.
            ssId.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, ssId.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssId.setSpan(new ForegroundColorSpan(infoColor), 5, ssId.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            String total_text = "订单金额：";
            SpannableString ssTotal = new SpannableString(total_text + "¥" + requestEntity.getOrder().getTotalPrice());// 直接使用完整的字符串
            // When payInfo has text, its text becomes the label and its price replaces the "¥"
            // total. The span start uses total_text.length(), so the red bold style still covers
            // only the amount, whichever label is used.
            if (order.getPayInfo() != null && !StringUtil.isEmpty(order.getPayInfo().getText())) {
                total_text = order.getPayInfo().getText() + "：";
                ssTotal = new SpannableString(total_text + order.getPayInfo().getPrice());
            }
            ssTotal.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), total_text.length(), ssTotal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssTotal.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.es_red1)), total_text.length(), ssTotal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString ssWay = new SpannableString("配送方式：" + order.getDistribution());// 直接使用完整的字符串
            ssWay.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, ssWay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssWay.setSpan(new ForegroundColorSpan(infoColor), 5, ssWay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString ssPay = new SpannableString("支付方式：" + order.getPay());// 直接使用完整的字符串
            ssPay.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, ssPay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssPay.setSpan(new ForegroundColorSpan(infoColor), 5, ssPay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            binding.tvOrderNo.setText(ssId);
            binding.tvTotalPrice.setText(ssTotal);
            binding.tvDistribution.setText(ssWay);
            binding.tvPayWay.setText(ssPay);
        }

        if (requestEntity.getRecommend() != null && requestEntity.getRecommend().getList() != null && !requestEntity.getRecommend().getList().isEmpty()) {
            OrderPayStateEntity.RecommendBean recommend = requestEntity.getRecommend();
            binding.layoutRecommend.getRoot().setVisibility(View.VISIBLE);
            // A two-column grid with nested scrolling turned off, so the outer NestedScrollView
            // does the scrolling and onTopScrollChanged sees every offset.
            binding.rvRecommend.setLayoutManager(new FullyGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            payStateAdapter = new OrderPayStateAdapter(context);
           binding.rvRecommend.setAdapter(payStateAdapter);
            // Further pages of recommendations are requested through requestPackage, which shows
            // the dialog and calls the presenter.
            payStateAdapter.setOnRequestListener(this::requestPackage);
            binding.rvRecommend.setNestedScrollingEnabled(false);
            payStateAdapter.setList(recommend.getList());
        } else {
            binding.layoutRecommend.getRoot().setVisibility(View.GONE);
        }

        if (requestEntity.getTips().isNeedTimePlay()) {
            binding.tvTips.setVisibility(View.VISIBLE);
            // totalSecond is parsed and turned into milliseconds, so "90" gives 90000 and the
            // first tick shows 89000 as "0天0时1分29秒".
            remainingMillis = AppConfigUtils.parseLong(requestEntity.getTips().getTotalSecond()) * 1000L;
            // Cancels any timer left from an earlier refreshView call so two timers never write
            // into tvTips.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 创建倒计时
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingMillis -= 1000;
                    // The {time} placeholder in the tip text is replaced with the formatted
                    // remaining time.
                    String content = requestEntity.getTips().getText().replace("{time}", formatCountdown(remainingMillis));
                    SpannableString ssTime = new SpannableString(content);
                    // The bold, red and 15dp spans run from offset 2 over the formatted time's
                    // length. They match the countdown only when {time} begins at index 2 of the
                    // tip text.
                    ssTime.setSpan(new StyleSpan(Typeface.BOLD), 2, formatCountdown(remainingMillis).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.es_red1)), 2, formatCountdown(remainingMillis).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
                    ssTime.setSpan(absoluteSizeSpan, 2, formatCountdown(remainingMillis).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvTips.setText(ssTime);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            String tips = requestEntity.getTips().getText();
            // Without a countdown, the tip line is shown as plain text and hidden when the text is
            // empty.
            if (StringUtil.isEmpty(tips)) {
                binding.tvTips.setVisibility(View.GONE);
            } else {
                binding.tvTips.setVisibility(View.VISIBLE);
                binding.tvTips.setText(tips);
            }
        }
        // Both helpers read requestEntity, so they run last, after the order views are filled.
        refreshButtons();
        bindPriceInfo();
    }

    private void setupTopBar() {
        findViewById(R.id.commit_order_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_right_string).setOnClickListener(this::openOrderCenter);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        ImageView imageView = (ImageView) findViewById(R.id.ivTop);
        View bgToolBar = (View) findViewById(R.id.bgToolBar);
        // A cached background image URL from CacheKey.CONFIRM_ORDER_RESULT switches the header to
        // the image with white title and tips. The image is dimmed to 0.6 in dark mode, and the
        // status bar style is checked right away.
        String dynamicBg = CacheHelper.getValue(CacheKey.CONFIRM_ORDER_RESULT);
        if (!TextUtils.isEmpty(dynamicBg)) {
            ImageLoader.load(dynamicBg, imageView, R.mipmap.bg_order_detail_top);
            binding.tvCommitTitle.setTextColor(Color.WHITE);
            binding.tvTips.setTextColor(Color.WHITE);
            ViewHelper.applyDarkModeAlpha(imageView, 0.6f);
            updateStatusBarStyle();
        } else {
            ViewHelper.setDarkModeAlpha(imageView);
        }
        // Every scroll change on the outer scroll view recomputes the toolbar fade, header offset
        // and status bar style.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> onTopScrollChanged(scrollView, imageView, bgToolBar));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void openOrderCenter(View v) {
        Bundle bundle = new Bundle();
        String business;
        // Maps order types 2, 3 and 7 to their order centre tabs; any other type opens "mine".
        // This page then closes.
        if (orderType == 2) {
            business = "repair";
        } else if (orderType == 3) {
            business = "secondhand";
        } else if (orderType == 7) {
            business = "rent";
        } else {
            business = "mine";
        }
        bundle.putString("business", business);
        new RouterBuilder().withBundle(bundle).withUrl(PageConfig.ORDER_CENTRE).withContext(context).go();
        finish();
    }

    private void onTopScrollChanged(NestedScrollView scrollView, ImageView imageView, View bgToolBar) {
        int scrollY = scrollView.getScrollY();
        int headerHeight = imageView.getHeight();
        // Clamps the scroll offset to the header height, so alpha runs from 0 to 1. With a 300px
        // header, scrollY 150 gives alpha 0.5 and the toolbar shows at that alpha, while scrollY
        // 60 gives 0.2, below the 0.3 cutoff, so it stays fully hidden.
        int clampedY = Math.max(0, Math.min(scrollY, headerHeight));
        float alpha = (float) clampedY / headerHeight;
        binding.tvToolbarTitle.setAlpha(alpha > 0.3 ? alpha : 0f);
        bgToolBar.setAlpha(alpha > 0.3 ? alpha : 0f);
        // Moves the header image up by the clamped offset, so it stops moving once the header has
        // scrolled past.
        imageView.setTranslationY(-clampedY);
        updateStatusBarStyle();
    }

    private void requestPackage(int page, int limit) {
        // The dialog shown here is dismissed in showMessage or showSettings when the presenter
        // answers.
        dialog.show();
        presenter.loadOrderSetting(context, page, limit);
    }

    private void updateStatusBarStyle() {
        boolean dynamic = CacheHelper.hasValue(CacheKey.CONFIRM_ORDER_RESULT);
        int iconRes = R.mipmap.icon_back_black;
        // The white back icon is used only with the cached background and while the toolbar
        // background is under half opacity. A toolbar alpha between 0.3 and 0.5 is visible but
        // still keeps the white icon.
        if (dynamic && findViewById(R.id.bgToolBar).getAlpha() < 0.5f) {
            iconRes = R.mipmap.icon_back_white;
        }
        // Returning when the icon is unchanged avoids resetting colours and the status bar on
        // every scroll event.
        if (iconRes == backIconRes) {
            return;
        }
        backIconRes = iconRes;
        if (iconRes == R.mipmap.icon_back_white) {
            binding.tvToolbarTitle.setTextColor(Color.WHITE);
            binding.tvToolbarRight.setTextColor(Color.WHITE);
            binding.ivBack.setImageResource(R.mipmap.icon_back_white);
            // false makes the status bar content light to match the white icon over the header
            // image.
            FullScreenUtils.setFullScreenDefault(this, binding.fakeStatusBar, false);
        } else {
            binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.font_dark));
            binding.tvToolbarRight.setTextColor(ContextCompat.getColor(context, R.color.font_sub));
            binding.ivBack.setImageResource(R.mipmap.icon_back_black);
            FullScreenUtils.setFullScreenDefault(this, binding.fakeStatusBar, !ViewHelper.isDarkMode(context));
        }
    }

    @Override
    public void setUp() {
        binding.loadingView.prepare();
        // Registering this activity as the detail view routes the presenter's results to the show
        // callbacks below.
        presenter = new CartConfirmPresenter(null, context);
        presenter.setDetailView(this);
        // Needs orderType and orderId, so it must run after onCreate has read them from the
        // request entity. load then fills recommendPackageContainer.
        packageHelper = new OrderRecommendPackageHelper(
                this,
                orderType,
                orderId,
                "commitSuc",
                binding.recommendPackageContainer
        );
        packageHelper.load();
    }

    private void refreshButtons() {
        // With no server buttons, the default button layout from the XML stays visible and the
        // grid is hidden.
        if (requestEntity == null
                || requestEntity.getButtons() == null
                || requestEntity.getButtons().isEmpty()) {
            binding.layoutDefaultButtons.setVisibility(View.VISIBLE);
            binding.rvButtons.setVisibility(View.GONE);
            return;
        }
        binding.layoutDefaultButtons.setVisibility(View.GONE);
        binding.rvButtons.setVisibility(View.VISIBLE);
        List<CommitOrderRequestEntity.OrderSuccessButtonBean> buttons = requestEntity.getButtons();
        // A single button gets a one-column grid so it spans the full width, and two or more share
        // two columns.
        binding.rvButtons.setLayoutManager(
                new GridLayoutManager(this, buttons.size() == 1 ? 1 : 2)
        );
        BaseQuickAdapter<CommitOrderRequestEntity.OrderSuccessButtonBean, ?> adapter =
                new CommitOrderSuccessButtonAdapter();
        adapter.setOnItemClickListener((_adapter, view, position) -> {
           onButtonClick(buttons, _adapter, view, position);
        });
        binding.rvButtons.setAdapter(adapter);
        adapter.setList(buttons);
    }

    /**
     * 展示政府补贴/商家补贴信息
     */
    private void bindPriceInfo() {
        CommitOrderRequestEntity.OrderBean orderBean = requestEntity.getOrder();
        // The government subsidy row shows only when a price string exists. A null title leaves
        // the title empty instead of appending "：", and a null tip appends nothing after the "¥"
        // price.
        boolean hasGov = orderBean != null && !TextUtils.isEmpty(orderBean.getGovPriceStr());
        binding.layoutGovSubsidy.setVisibility(hasGov ? View.VISIBLE : View.GONE);
        if (hasGov) {
            String govTitle = orderBean.getGovPriceTitle() == null ? "" : orderBean.getGovPriceTitle() + "：";
            binding.tvGovSubsidyTitle.setText(govTitle);
            String tip = orderBean.getGovTip() == null ? "" : orderBean.getGovTip();
            SpanUtils.with(binding.tvGovSubsidyPrice).append("¥" + orderBean.getGovPriceStr()).append(tip).create();
        } else {
            // Clears the price text when there is no government subsidy. The shop row below has no
            // such reset.
            binding.tvGovSubsidyPrice.setText("");
        }
        // Unlike the government row, the shop row shows when either a price or a tip is present.
        // The "¥" is added only when the price is non-empty, so a tip-only row shows just the tip.
        boolean hasShopSubsidy = orderBean != null
                && (!TextUtils.isEmpty(orderBean.getShopSubsidyPriceStr())
                || !TextUtils.isEmpty(orderBean.getShopSubsidyTip()));
        binding.layoutShopSubsidy.setVisibility(hasShopSubsidy ? View.VISIBLE : View.GONE);
        if (hasShopSubsidy) {
            String title = orderBean.getShopSubsidyPriceTitle() == null ? "" : orderBean.getShopSubsidyPriceTitle() + "：";
            binding.tvShopSubsidyTitle.setText(title);
            String tip = orderBean.getShopSubsidyTip() == null ? "" : orderBean.getShopSubsidyTip();
            String price = TextUtils.isEmpty(orderBean.getShopSubsidyPriceStr()) ? "" : "¥" + orderBean.getShopSubsidyPriceStr();
            SpanUtils.with(binding.tvShopSubsidyPrice).append(price).append(tip).create();
        }
    }

    @Override
    public void showLotteryGift(boolean success, LotteryGiftBean value) {

    }

    @Override
    public void showLotteryResult(boolean success, LotteryResultBean value, String msg) {

    }

    @Override
    public void showAddressDetail(AddressBean value) {

    }

    @Override
    public void showMessage(String msg) {
        // Closes the dialog opened by requestPackage, then toasts only non-empty messages.
        dialog.dismiss();
        if (msg instanceof String) {
            if (!StringUtil.isEmpty((String) msg)) {
                ToastUtil.show(context, (String) msg);
            }
        }
    }

    @Override
    public void showSettings(Object obj, boolean success) {
        dialog.dismiss();
        if (obj instanceof String) {
            if (!StringUtil.isEmpty((String) obj)) {
                ToastUtil.show(context, (String) obj);
            }
        }
        // Posts an event with action 10032 on the shared bus after every settings result, whether
        // or not it succeeded.
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(10032);
        BusProvider.getInstance().post(busEvent);
    }

    @Override
    public void showPayState(OrderPayStateEntity entity) {

    }

    @Override
    public void onAddressSaved(boolean success, String msg) {

    }

    @Override
    public void onRecoverOrderCreated(boolean success, BaseObserverData<String> data) {

    }
    /**
     * 大匠订单导航到店
     */
    private void openStoreNavigation() {
        Bundle data = new Bundle();
        // The store id from the order is passed as "storeId" to the map navigation route.
        data.putString("storeId", requestEntity.getOrder().getStoreId());
        new RouterBuilder().withUrl("mapStores/Navigation")
                .withBundle(data).withContext(context).go();

    }

    private void openRecycleButton(View view) {
        // Routes only when a recycle button with a non-empty URL exists; otherwise the click does
        // nothing.
        if (requestEntity.getRecycleButton() != null && !StringUtil.isEmpty(requestEntity.getRecycleButton().getUrl())) {
            new RouterBuilder().withUrl(requestEntity.getRecycleButton().getUrl()).withContext(context).go();
        }
    }
}
