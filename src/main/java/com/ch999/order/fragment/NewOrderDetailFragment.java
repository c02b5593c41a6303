/*
 * Shows one order's detail page as a two-column grid: an order header, an optional recommendation
 * title image, then recommended products. The order ID comes from the hosting activity's intent,
 * and OrderDetailPresenter loads the order and later product pages, delivering them through the
 * OrderDetailView callbacks. showDetailData rebuilds the list and the bottom action buttons.
 * OrderActionPresenter handles button, status and coupon actions and asks for a reload through
 * handleCallback. onCreateView must create the binding, loading dialog and map view before setUp,
 * because setUp uses all three.
 */
package com.ch999.order.fragment;

import af.j_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.ch999.View.LoadingDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.helper.CacheHelper;
import com.ch999.jiujibase.helper.CacheKey;
import com.ch999.jiujibase.helper.LoadMoreHelper;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.util.ColorUtil;
import com.ch999.jiujibase.util.RecommendProductHelper;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.view.UserCenterGridItemDecoration;
import com.ch999.lib.map.widget.PririlixMapView;
import com.ch999.lib.statistics.core.PageStatistics;
import com.ch999.lib.statistics.core.StatisticsHelper;
import com.ch999.order.OrderActivity;
import com.ch999.order.R;
import com.ch999.order.adapter.OrderDetailStyleAdapter;
import com.ch999.order.databinding.FragmenNewOrderDetailBinding;
import com.ch999.order.helper.OrderDistributionChangeHelper;
import com.ch999.order.helper.OrderDetailHelper;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDetailStyleBean;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.presenter.OrderActionPresenter;
import com.ch999.order.presenter.OrderDetailPresenter;
import com.ch999.order.view.OrderDetailView;
import com.ch999.util.FullScreenUtils;
import com.ch999.util.SoftKeyboardHelper;
import com.ch999.util.StatusBarUtil;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.example.ricky.loadinglayout.LoadingLayout2;
import com.monkeylu.fastandroid.safe.SafeDialogUtil;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.GpsLocation;
import com.scorpio.mylib.utils.ImageLoader;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view's lifecycle is forwarded by hand: onCreate in onCreateView, then onResume, onPause,
 * onSaveInstanceState, and onDestroy in onDestroyView.
 */
public class NewOrderDetailFragment extends BaseFragment implements View.OnClickListener, OrderDetailView, LoadingLayout2.OnRetryListener, OrderActionPresenter.OrderActionView, PageStatistics {


    private FragmenNewOrderDetailBinding binding;
    private Context context;
    private OrderDetailPresenter orderDetailPresenter;
    private PopupWindow moreActionPopup;
    /**
     * Next recommendation page to request. It is reset to 2 on every order load and incremented
     * once for each page delivered to showRecommendProducts.
     */
    private int pageIndex = 2;//从第二页开始 下拉加载
    private OrderDetailStyleAdapter styleAdapter;
    private String orderId;
    private OrderDetailHelper orderDetailHelper;
    /**
     * Screen height in pixels, read once in onCreateView. Twice this value is the scroll distance
     * at which the back-to-top button appears.
     */
    private int screenHeight = 0;
    /**
     * One-shot flag from the intent extra "showCoupons" == 1. It is consumed by the first
     * showDetailData, which opens the coupon flow if a "use_coupon" button exists.
     */
    private boolean showCoupons = false;
    /**
     * Vertical scroll distance summed from onScrolled dy values. It is reset to 0 when the list is
     * back at the top or the back-to-top button is tapped.
     */
    int scrollOffset = 0;
    private NewOrderData orderData;
    private OrderActionPresenter orderActionPresenter;
    /**
     * Union payment info from the latest order. It is passed to action handling only when it has a
     * pay ID and the adapter reports union pay as checked.
     */
    private NewOrderData.UnionInfoBean unionInfo;
    private RecommendProductHelper recommendHelper;
    private LoadMoreHelper loadMoreHelper;
    private PririlixMapView mapView;
    /**
     * Alpha most recently applied to the title background. setHeaderAlpha uses it to skip repeated
     * full-opacity updates.
     */
    private float lastAlpha = 0f;
    /**
     * Icon currently shown on the back button. updateBackIcon compares against it so it only
     * restyles the title bar when the icon actually changes.
     */
    private int backIconRes = R.mipmap.icon_back_black;
    /**
     * True until the first onResume. That resume skips the reload because setUp has already
     * requested the order.
     */
    private boolean isFirstLoad = true;
    private OrderDistributionChangeHelper distributionChangeHelper;
    private LoadingDialog loadingDialog;

    @Override
    public Object getPageParams() {
        return StatisticsHelper.getPageParams(this);
    }

    @Override
    public void showRecommendProducts(RecommendProductBean recommendProductBean) {
        if (!isAlive()) {
            return;
        }
        binding.refreshLayout.d();
        if (recommendProductBean != null && styleAdapter != null) {
            binding.refreshLayout.a(recommendProductBean.isOver());
            styleAdapter.addData(styleAdapter.getData().size(), toStyleBeans(recommendProductBean));
            pageIndex++;
        }
    }

    @Override
    public void showOrderDynamics(OrderDynamicsEntity orderDynamicsEntity) {

    }

    @Override
    public void showErrorMessage(String err) {
        ToastUtil.show(context, err);
    }

    @Override
    public void onDynamicsEmpty() {

    }

    @Override
    public boolean isPageStatisticsEnabled() {
        return StatisticsHelper.isPageStatisticsEnabled(this);
    }

    @NotNull
    @Override
    public String getPagePath() {
        // Statistics page path with the current order ID filled in, for example
        // "app/native/orderDetail?id=123".
        return String.format("app/native/orderDetail?id=%s", orderId);
    }

    /**
     * Routes item actions from the list adapter to the fragment's helpers and presenters. Every
     * method here relies on setUp having run; onInvoiceClick also relies on orderData being
     * loaded.
     */
    private class StyleAdapterListener implements OrderDetailStyleAdapter.OnItemActionListener {

        @Override
        public void onRecommendProductClick(RecommendProductBean.ListBean listBean) {
            // The product-click helper is created lazily on the first click and reused afterwards.
            if (recommendHelper == null) {
                recommendHelper = new RecommendProductHelper(context, () -> {
                    return null;
                });
            }
            recommendHelper.handleProductClick(listBean);
        }

        @Override
        public void onDistributionChange() {
            distributionChangeHelper.showDistributionChange();

        }

        @Override
        public void onStatusAction(int orderStatus) {
            orderActionPresenter.handleStatusAction("" + orderStatus, orderId);
        }

        @Override
        public void onRefreshOrder() {
            orderDetailPresenter.loadNewOrder(orderId);
        }

        @Override
        public void onQueryOrderStatus() {
            // Shows the shared loading dialog. onOrderStatusResult hides it again when the status
            // query answers.
            setLoading(true);
            orderDetailPresenter.queryOrderStatus(orderId);
        }

        @Override
        public void onInvoiceClick() {
            // Converts the order record's type into the numeric form the invoice request expects.
            // The result arrives in showInvoiceInfo.
            orderDetailPresenter.loadInvoiceOrder(orderId, orderData.getNumberOrderType(orderData.getOrderRecord().getOrderType()));
        }
    }


    /**
     * Wires the back and back-to-top buttons and a scroll listener. The listener fades the title
     * bar in as the list scrolls and toggles the back-to-top button.
     */
    @Override
    public void initView() {
        binding.refreshLayout.p0(true);
        ViewHelper.setDarkModeAlpha(binding.ivTopBg);
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivBackTop.setOnClickListener(this::onBackToTopClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                BaseActivity.setRecyclerViewScrollState(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with viewTitleBg bottom at 200px and a first-item offset of 120, the
                // header alpha becomes 0.6. From 200px onward it stays at 1.
                float firstOffset = getFirstItemOffset();
                scrollOffset += dy;
                if (firstOffset <= 0) {
                    setHeaderAlpha(0);
                } else if (firstOffset >= binding.viewTitleBg.getBottom()) {
                    setHeaderAlpha(1);
                } else {
                    setHeaderAlpha(firstOffset / binding.viewTitleBg.getBottom());
                }
                // Example: on a 2000px screen the button appears once more than 4000px has been
                // scrolled and hides again below that.
                if (scrollOffset > screenHeight * 2 && binding.ivBackTop.getVisibility() == View.GONE) {
                    binding.ivBackTop.setVisibility(View.VISIBLE);
                }
                if (scrollOffset < screenHeight * 2 && binding.ivBackTop.getVisibility() == View.VISIBLE) {
                    binding.ivBackTop.setVisibility(View.GONE);
                }
                // An offset of exactly 0 means the list is at its top. Clearing scrollOffset here
                // corrects any drift in the summed dy values.
                if (firstOffset == 0) {
                    scrollOffset = 0;
                    if (binding.ivBackTop.getVisibility() == View.VISIBLE) {
                        binding.ivBackTop.setVisibility(View.GONE);
                    }
                }
                if (styleAdapter != null) {
                    styleAdapter.onListScrolled();
                }
            }
        });


    }

    private void onBackClick(View v) {
        requireActivity().finish();
    }

    private void onBackToTopClick(View v) {
        binding.recyclerView.scrollToPosition(0);
        binding.ivBackTop.setVisibility(View.GONE);
        scrollOffset = 0;
    }


    /**
     * Builds the helpers, presenters and adapter, then requests the order. Loading ends in
     * showDetailData or onFail, both of which dismiss loadingDialog.
     */
    @Override
    public void setUp() {
        loadingDialog.show();
        // The order-type supplier reads orderData when it is called, not now. The distribution
        // helper therefore always sees the latest loaded order, but it must not run before the
        // first load.
        distributionChangeHelper = new OrderDistributionChangeHelper(this, orderId, () -> {
            return orderData.getOrderRecord().getOrderType();
        });
        styleAdapter = new OrderDetailStyleAdapter(mapView, new StyleAdapterListener());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        binding.recyclerView.addItemDecoration(new UserCenterGridItemDecoration());
        binding.recyclerView.setAdapter(styleAdapter);
        orderDetailPresenter = new OrderDetailPresenter(getActivity(), this);
        orderActionPresenter = new OrderActionPresenter(getActivity(), this, "orderDetail");
        orderDetailHelper = new OrderDetailHelper(mContext, orderActionPresenter);
        orderDetailPresenter.loadNewOrder(orderId);
        binding.refreshLayout.v0(this::onRefresh);
        binding.refreshLayout.a0(this::onLoadMore);
        binding.layoutLookMore.setOnClickListener(this);

        // When a cached top background exists, it is drawn behind the header and the back icon is
        // re-chosen. With that background and a transparent title bar, the icon is white.
        String cacheBg = CacheHelper.getTopBackground(CacheKey.ORDER_DETAIL);
        if (!TextUtils.isEmpty(cacheBg)) {
            binding.refreshHeader.u(Color.parseColor("#80FFFFFF"));
            ImageLoader.load(cacheBg, binding.ivTopBg, R.mipmap.bg_order_detail_top);
            ViewHelper.setDarkAlpha(binding.ivTopBg, 0.6f);
            updateBackIcon();
        }
        initLoadMore();

    }

    private void initLoadMore() {
        // Guards against creating a second helper on the same RecyclerView.
        if (loadMoreHelper != null) return;
        // The params supplier is called again for each load-more, so it always reports the current
        // list size and page.
        loadMoreHelper = new LoadMoreHelper(binding.recyclerView, getViewLifecycleOwner(), 2, "ordwfs", null, () -> {
            return createLoadMoreParams();
        });
    }


    private LoadMoreHelper.LoadMoreParams createLoadMoreParams() {
        int listSize = styleAdapter != null ? styleAdapter.getListSize() : 0;
        // Converts pageIndex to a 1-based page that never drops below 1. Example: pageIndex 2 or 3
        // gives page 1, and pageIndex 4 gives page 2.
        int page = Math.max(pageIndex - 2, 1);
        return new LoadMoreHelper.LoadMoreParams(listSize, page, false);
    }

    @Override
    public void showInvoiceInfo(InvoiceOrderInfoEntity invoiceOrderInfoEntity) {
        // Prefers the URL returned by the invoice request and falls back to the order's e-invoice
        // open link when that URL is empty.
        String url = TextUtils.isEmpty(invoiceOrderInfoEntity.getUrl()) ? orderData.getEinvoice().getOpenLink() : invoiceOrderInfoEntity.getUrl();
        new Router.RouterBuilder().setUrl(url).setContext(context).go();
    }

    /**
     * Inflates one rounded button into the bottom bar. The outline uses the button's board color,
     * or its font color when no board color is set; the fill is es_w.
     */
    private void addActionButton(ButtonsBean button) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_button, binding.llButtons, false);
        TextView tvButton = view.findViewById(R.id.tv_item_button);
        TextView tvRight = view.findViewById(R.id.tvBtnTag);
        // The presenter decides what, if anything, the tvBtnTag view beside the button shows.
        orderActionPresenter.showButtonTag(tvRight, button);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(context, 20));
        String colorStr = StringUtil.isEmpty(button.getBoardColor()) ? button.getFontColor() : button.getBoardColor();
        drawable.setStroke(DensityUtil.dp2px(context, 0.5f), ColorUtil.parseColor(colorStr));
        drawable.setColor(context.getResources().getColor(R.color.es_w));
        tvButton.setBackgroundDrawable(drawable);
        tvButton.setTextColor(ColorUtil.parseColor(button.getFontColor()));
        tvButton.setText(button.getText());
        tvButton.setOnClickListener(v -> onButtonClick(button, v));
        binding.llButtons.addView(view);
    }

    /**
     * Bundles order ID, trade date, order type, delivery type, the cancel-to-cart flag and whether
     * union orders exist for the presenter. Clicks before an order has loaded are ignored.
     */
    private void onButtonClick(ButtonsBean buttonsBean, View v) {
        if (orderData != null) {
            ButtonsBean.OrderExtraData extraData;
            extraData = new ButtonsBean.OrderExtraData(orderData.getOrderId() + "",
                    orderData.getOrderRecord().getTradeDate(),
                    orderData.getOrderRecord().getOrderType(),
                    orderData.getOrderRecord().getDeliveryType(),
                    orderData.isNotShowCancelJoinCart(), orderData.getUnionInfo() != null && !CollectionUtils.isEmpty(orderData.getUnionInfo().getUnionOrderList()));
            extraData.setOrderCancerReasons(orderData.getOrderCancerReasons());
            // Union pay info is attached only when a pay ID exists and the union-pay option in the
            // list is checked; otherwise null is passed.
            if (unionInfo != null && !StringUtil.isEmpty(unionInfo.getUnionPayId()) && styleAdapter.isUnionPayChecked()) {
                orderActionPresenter.handleButton(extraData, buttonsBean, unionInfo, OrderActivity.class.getName());
            } else {
                orderActionPresenter.handleButton(extraData, buttonsBean, null, OrderActivity.class.getName());
            }
        }
    }

    /**
     * Builds a bubble popup listing every button except the last three, which stay in the bottom
     * bar. Example: with 6 buttons the popup holds indices 0 to 2 and the bar shows 3 to 5.
     */
    public void showMorePopup(LinearLayout layoutLookMore, ImageView ivLookMore) {
        int itemHeight = DensityUtil.dp2px(context, 30);
        int imgMargin = DensityUtil.dp2px(context, 2);
        int lineHeight = DensityUtil.dp2px(context, 0.5f);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_more_action, null, false);
        LinearLayout gvType = view.findViewById(R.id.gv_type);
        int rowSize = 0;
        int padding = DensityUtil.dp2px(context, 16);

        moreActionPopup = new PopupWindow(view);
        moreActionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        moreActionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        moreActionPopup.setBackgroundDrawable(new ColorDrawable(0));
        moreActionPopup.setOutsideTouchable(true);


        // The popup is shown first and the bubble's margins are set afterwards. setLayoutParams
        // below applies the new position.
        moreActionPopup.showAtLocation(layoutLookMore, Gravity.TOP | Gravity.START, 0, 0);
        int[] lookLocation = new int[2];
        layoutLookMore.getLocationOnScreen(lookLocation);
        BubbleLinearLayout llBubble = (BubbleLinearLayout) view.findViewById(R.id.ll_bubble);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llBubble.getLayoutParams();
        layoutParams.leftMargin = lookLocation[0];
        // Each row is itemHeight tall, with a lineHeight gap above every row after the first.
        // rowSize adds up the row heights for the fit check below.
        for (int i = 0; i < orderData.getButtons().size() - 3; i++) {
            TextView item_name = new TextView(context);
            item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            item_name.setTextColor(context.getResources().getColor(R.color.dark));
            item_name.setText(orderData.getButtons().get(i).getText());
            item_name.setPadding(padding, 0, padding, 0);
            item_name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            if (i > 0) {
                param2.topMargin = lineHeight;
            }
            gvType.addView(item_name, param2);
            int position = i;
            item_name.setOnClickListener(v -> onMoreActionClick(position, v));
            rowSize += itemHeight;
        }
        // Adds one lineHeight for every button except one to the estimated bubble height.
        rowSize += (orderData.getButtons().size() - 1) * lineHeight;
        View parent = (View) layoutLookMore.getParent();
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        int statusHeight = StatusBarUtil.getStatusBarHeight(context);
        int top = parentLocation[1] + parent.getHeight();
        // Free space below the bar: screen height minus the bar's bottom edge minus the navigation
        // bar.
        int bottomHeight = context.getResources().getDisplayMetrics().heightPixels - top - SoftKeyboardHelper.getNavigationBarHeight(context);
        layoutParams.topMargin = top - statusHeight;
        // If the bubble would not fit below the bar, it is moved above the bar and its arrow flips
        // to point down. Both margins subtract the status bar height.
        if (bottomHeight < rowSize) {
            layoutParams.topMargin = parentLocation[1] - rowSize + imgMargin - statusHeight;
            llBubble.setArrowDirection(BubbleStyle.ArrowDirection.Down);
        }
        llBubble.setLayoutParams(layoutParams);
        ((FrameLayout) view.getParent()).setOnClickListener(v -> dismissMorePopup(v));
        moreActionPopup.setOnDismissListener(() -> onMorePopupDismiss(ivLookMore));

    }

    /**
     * Dismissing first fires onMorePopupDismiss, which clears moreActionPopup and rotates the
     * arrow back. The popup row index maps directly onto the buttons list because the popup lists
     * buttons from index 0.
     */
    private void onMoreActionClick(int position, View v) {
        moreActionPopup.dismiss();
        if (orderData != null) {
            ButtonsBean.OrderExtraData extraData;
            extraData = new ButtonsBean.OrderExtraData(orderData.getOrderId() + "",
                    orderData.getOrderRecord().getTradeDate(),
                    orderData.getOrderRecord().getOrderType(),
                    orderData.getOrderRecord().getDeliveryType(),
                    orderData.isNotShowCancelJoinCart(), orderData.getUnionInfo() != null && !CollectionUtils.isEmpty(orderData.getUnionInfo().getUnionOrderList()));
            extraData.setOrderCancerReasons(orderData.getOrderCancerReasons());
            if (unionInfo != null && !StringUtil.isEmpty(unionInfo.getUnionPayId()) && styleAdapter.isUnionPayChecked()) {
                orderActionPresenter.handleButton(extraData, orderData.getButtons().get(position), unionInfo, OrderActivity.class.getName());
            } else {
                orderActionPresenter.handleButton(extraData, orderData.getButtons().get(position), null, OrderActivity.class.getName());
            }
        }
    }

    private void dismissMorePopup(View v) {
        if (moreActionPopup.isShowing()) {
            moreActionPopup.dismiss();
        }
    }

    private void onMorePopupDismiss(ImageView ivLookMore) {
        // Cleared so a later onClick builds a fresh popup and nothing holds the dismissed one.
        this.moreActionPopup = null;
        RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        ivLookMore.startAnimation(rotateAnimation);
    }

    @Override
    public void showDetailData(Object data) {
        if (!isAlive()) {
            return;
        }
        loadingDialog.dismiss();
        binding.refreshLayout.v();
        pageIndex = 2;//刷新时恢复下拉加载初始页
        orderData = (NewOrderData) data;
        if (orderData != null) {
            if (CollectionUtils.isNotEmpty(orderData.getButtons())) {
                binding.layoutBottom.setVisibility(View.VISIBLE);
                binding.llButtons.removeAllViews();
                showActionButtons();
            } else {
                binding.layoutBottom.setVisibility(View.GONE);
            }
            unionInfo = orderData.getUnionInfo();
            // Item types: 0 is the order header, 1 is the recommendation title image, 2 is each
            // recommended product.
            List<OrderDetailStyleBean> beans = new ArrayList<>();
            beans.add(new OrderDetailStyleBean(0, orderData));
            // The p0 flag is cleared first and set again only when the order carries a non-empty
            // recommendation list.
            binding.refreshLayout.p0(false);
            if (orderData.getRecommend() != null && orderData.getRecommend().getList() != null && orderData.getRecommend().getList().size() > 0) {
                if (!StringUtil.isEmpty(orderData.getRecommend().getTitleImage())) {
                    beans.add(new OrderDetailStyleBean(1, orderData.getRecommend().getTitleImage()));
                }
                beans.addAll(toStyleBeans(orderData.getRecommend()));
                binding.refreshLayout.p0(true);
            }
            styleAdapter.setList(beans);
            // The decoration is told the new item count, so its spacing matches the rebuilt list.
            UserCenterGridItemDecoration decoration = (UserCenterGridItemDecoration) binding.recyclerView.getItemDecorationAt(0);
            if (decoration instanceof UserCenterGridItemDecoration) {
                decoration.setItemCount(beans.size());
            }
            if (showCoupons) {
                // Cleared before use so later reloads do not open the coupon flow again. The flow
                // opens only if some button has the "use_coupon" action.
                showCoupons = false;
                if (CollectionUtils.isNotEmpty(orderData.getButtons())) {
                    for (ButtonsBean button : orderData.getButtons()) {
                        if ("use_coupon".equals(button.getAction())) {
                            orderActionPresenter.useCoupon(orderId);
                            break;
                        }
                    }
                }
            }
            orderDetailHelper.bindOrder(orderData);
        } else {
            binding.layoutBottom.setVisibility(View.GONE);
        }

    }

    /**
     * With more than four buttons, only the last three go in the bar and the rest move to the
     * popup. With four or fewer, all are shown and the look-more view is INVISIBLE so it still
     * takes up its space.
     */
    private void showActionButtons() {
        binding.layoutLookMore.setVisibility(orderData.getButtons().size() > 4 ? View.VISIBLE : View.INVISIBLE);
        // The look-more view is re-added as the first child, since the caller has just removed
        // every view from llButtons.
        binding.llButtons.addView(binding.layoutLookMore);
        // The presenter is reset before the new buttons are bound.
        orderActionPresenter.reset();
        if (binding.layoutLookMore.getVisibility() == View.VISIBLE) {
            for (int i = orderData.getButtons().size() - 3; i < orderData.getButtons().size(); i++) {
                addActionButton(orderData.getButtons().get(i));
            }
        } else {
            for (int i = 0; i < orderData.getButtons().size(); i++) {
                addActionButton(orderData.getButtons().get(i));
            }
        }
        // After an action completes, the presenter calls back here and the order is reloaded.
        orderActionPresenter.setOnRefreshListener(this::handleCallback);
    }

    private Object handleCallback() {
        orderDetailPresenter.loadNewOrder(orderId);
        return null;
    }

    @Override
    public void showResultData(Object data) {

    }

    @Override
    public void onActionStart() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onActionEnd() {

    }

    @Override
    public void setLoading(boolean isLoading) {
        if (!isAlive()) {
            return;
        }
        if (mDialog != null) {
            if (isLoading) {
                SafeDialogUtil.Companion.show(mDialog);
            } else {
                SafeDialogUtil.Companion.dismiss(mDialog);
            }
        }
    }

    @Override
    public void onOrderStatusResult(boolean needRefresh, String message) {
        setLoading(false);
        ToastUtil.show(mContext, message);
        if (needRefresh) {
            orderDetailPresenter.loadNewOrder(orderId);
        }
    }

    @Override
    public void showToast(String message) {
        if (!isAlive()) {
            return;
        }
        ToastUtil.show(mContext, message);
    }

    @Override
    public void finishPage() {
        if (!isAlive()) {
            return;
        }
        requireActivity().finish();
    }

    @Override
    public void onLocated(GpsLocation errorCode) {

    }

    @Override
    public void showResultTip(boolean success, String message) {
        onOrderStatusResult(success, message);
    }

    @Override
    public void showProgressInfo(GpsLocation location) {
        onLocated(location);
    }

    @Override
    public void stopRefresh() {
        if (!isAlive()) {
            return;
        }
        binding.refreshLayout.u();
    }

    /**
     * Pull-to-refresh reloads the whole order. showDetailData then resets pageIndex to 2.
     */
    private void onRefresh(j_2 refreshEvent) {
        orderDetailPresenter.loadNewOrder(orderId);
    }

    private void onLoadMore(j_2 refreshEvent) {
        // Requests the next recommendation page. The result arrives in showRecommendProducts.
        orderDetailPresenter.loadRecommendProducts(mContext, pageIndex);
    }

    /**
     * Approximates the distance scrolled as first visible position times that item's height, minus
     * its top. Example: position 2, height 300, top -50 gives 650. Any exception leaves the result
     * at 0.
     */
    private float getFirstItemOffset() {
        float firstOffset = 0;
        try {
            GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem);
                if (firstVisibleView != null) {
                    firstOffset = firstVisibleItem * firstVisibleView.getHeight() - firstVisibleView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstOffset;
    }

    private void setHeaderAlpha(float alpha) {
        // The only skipped case is alpha 1 following alpha 1, so repeated full-opacity scroll
        // events do no view work.
        if (lastAlpha != 1 || alpha != lastAlpha) {
            LogUtil.debug("testAlpha:" + alpha);
            binding.viewTitleBg.setAlpha(alpha);
            // The top background fades as the title bar appears. In dark mode its maximum alpha is
            // scaled to 0.1.
            binding.ivTopBg.setAlpha((1 - alpha) * (ViewHelper.isDarkMode(mContext) ? 0.1f : 1f));
            updateBackIcon();
        }
        lastAlpha = alpha;
    }

    private void updateBackIcon() {
        // The white icon is used only when a cached top background exists and the title bar is
        // under half opaque; in every other case the black icon is used.
        int iconRes = (CacheHelper.hasTopBackground(CacheKey.ORDER_DETAIL) && binding.viewTitleBg.getAlpha() < 0.5f)
                ? R.mipmap.icon_back_white
                : R.mipmap.icon_back_black;
        if (iconRes == backIconRes) return;
        backIconRes = iconRes;
        boolean v = backIconRes == R.mipmap.icon_back_white;
        if (v) {
            binding.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.es_w));
            binding.ivBack.setImageResource(R.mipmap.icon_back_white);
            // The third argument is false for the white icon. For the black icon it is the
            // negation of dark mode.
            FullScreenUtils.setFullScreenDefault(getActivity(), binding.layoutTitleBar, false);
        } else {
            binding.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
            binding.ivBack.setImageResource(R.mipmap.icon_back_black);
            FullScreenUtils.setFullScreenDefault(getActivity(), binding.layoutTitleBar, !ViewHelper.isDarkMode(mContext));
        }
    }

    /**
     * Wraps each recommended product as a type-2 list item. An empty product list gives an empty
     * result.
     */
    private List<OrderDetailStyleBean> toStyleBeans(RecommendProductBean recommendProductBean) {
        List<OrderDetailStyleBean> styleBeans = new ArrayList<>();
        if (!recommendProductBean.getList().isEmpty()) {
            for (RecommendProductBean.ListBean item : recommendProductBean.getList()) {
                styleBeans.add(new OrderDetailStyleBean(2, item));
            }
        }
        return styleBeans;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under request code 4097 with a non-empty "code" extra is submitted against this
        // order.
        if (requestCode == 4097 && data != null) {
            String qrCode = data.getStringExtra("code");
            if (!StringUtil.isEmpty(qrCode)) {
                orderActionPresenter.submitCode(orderId, qrCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the more-actions popup and turns the arrow from 0 to -180 degrees. fillAfter keeps
        // it turned until the dismiss animation turns it back.
        if (v.getId() == R.id.layout_look_more) {
            showMorePopup(binding.layoutLookMore, binding.ivLookMore);
            RotateAnimation rotateAnimation = new RotateAnimation(0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            binding.ivLookMore.startAnimation(rotateAnimation);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding, context, loading dialog and map view must exist before setUp runs below.
        binding = FragmenNewOrderDetailBinding.inflate(inflater);
        FullScreenUtils.setFullScreenDefault(getActivity(), binding.layoutTitleBar, !ViewHelper.isDarkMode(mContext));
        this.context = getContext();
        loadingDialog = new LoadingDialog(context);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mapView = new PririlixMapView(getContext());
        mapView.onCreate(savedInstanceState);
        initView();
        Intent intent = getActivity().getIntent();
        // The order ID is read from the "orderId" extra, or from "orderid" when that key is
        // absent.
        if (intent.hasExtra("orderId")) {
            orderId = intent.getExtras().getString("orderId");
        } else {
            orderId = intent.getExtras().getString("orderid");
        }
        showCoupons = intent.getExtras().getInt("showCoupons", 0) == 1;
        setUp();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter, cancels HTTP requests tagged with the activity and releases the
        // adapter. Callbacks that return early when isAlive() is false avoid using the cleared
        // binding.
        orderActionPresenter.reset();
        HttpClient httpClient = new HttpClient();
        httpClient.cancelTag(requireActivity());
        styleAdapter.onDestroy();
        binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onFail(String err) {
        loadingDialog.dismiss();
        ToastUtil.show(context, err);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume except the first, so changes made on other screens appear when
        // the user returns.
        if (!isFirstLoad) {
            orderDetailPresenter.loadNewOrder(orderId);
        }

        isFirstLoad = false;
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSucc(Object data) {
        if (!isAlive()) {
            return;
        }
        ToastUtil.show(context, data.toString());
        requireActivity().finish();
    }


}
