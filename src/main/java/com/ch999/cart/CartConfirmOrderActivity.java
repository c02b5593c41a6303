/*
 * Runs the order confirmation screen. parseIntentArgs turns the intent into an order type, an
 * order id and delivery choices, then asks CartConfirmPresenter for the confirm data, a flag and
 * limit products. The presenter answers through the CartConfirmView callbacks here. Every re-quote
 * goes through requestOrderPrice, which sends the comma-joined ids from buildOrderIds together
 * with the delivery fields last stored by setDeliveryInfo. Submitting runs a fixed chain:
 * checkAndSubmitOrder, checkGovernmentCouponThenSubmit, checkPaymentThenSubmit,
 * checkDialogThenSubmit, commitOrderWithLimitCheck, then presenter.commitOrder. A dialog can pause
 * the chain and resume it at the next step.
 */
package com.ch999.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import router.RouteModule;
import router.RoutePath;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.ch999.cart.adapter.OrderRecommendPatrsAdapter;
import com.ch999.cart.databinding.DialogConfirmBlackLimitBinding;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.OrderProductBean;
import com.ch999.cart.model.SelectBean;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.presenter.CartConfirmContract;
import com.ch999.cart.presenter.CartConfirmPresenter;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.StoreBean;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.page.CouponSelectDialog;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.UiUtils;
import com.ch999.lib.statistics.StatisticsApi;
import com.ch999.lib.statistics.core.PageStatistics;
import com.ch999.lib.statistics.core.StatisticsHelper;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.router.a0_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Routers.RouterManager.RouterBuilder;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import urls.ApiUrls;
import urls.OrderUrls;

import annotations.NotNull;

/**
 * Registers the screen with the router under module "cart". Patterns with :type and :id
 * placeholders are accepted, and selectRecover is declared a boolean parameter.
 */
@RouteModule("cart")
@RoutePath(booleanParams = "selectRecover", value = {"ConfirmOrder", "confirmorder",
        "https://m.shop.example/api/order/confirm/:type/:id/v1",
        "https://m.shop.example/trade/confirm/rush/:id",
        "https://m.shop.example/trade/confirm/tradeIn/:id",
        "https://m.shop.example/trade/confirm/cart/:id",
        "https://m.shop.example/trade/confirm/accessories/:id"})
public class CartConfirmOrderActivity extends BaseCartConfirmOrderActivity implements CartConfirmContract.CartConfirmView, PageStatistics {
    // Intent extra keys read by parseIntentArgs.
    public static final String ORDER_ID_KEY = "id";
    public static final String ORDER_TYPES_KEY = "type";
    public static final String IS_ZH_KEY = "iszh";
    public static final String FROM_KEY = "from";
    public static final String SELECT_RECOVER_KEY = "selectRecover";
    // Read from IS_ZH_KEY. When true, checkAndSubmitOrder lets submission continue only for
    // distribution "1" with pay 2.
    private boolean isZh;

    // These four fields are written only by setDeliveryInfo and are sent with every quote request.
    // The local deliveryId inside parseIntentArgs is a separate variable and does not set this
    // field.
    private int addressType;
    private String pageId;
    private String deliveryId;
    private String deliveryRemark;
    // Request code matched in onActivityResult to pick up a chosen city.
    private final int CITY_REQUEST_CODE = 100;

    @Override
    public Object getStatisticsParams() {
        return StatisticsHelper.getParams(this);
    }

    @Override
    public boolean isStatisticsEnabled() {
        return StatisticsHelper.isEnabled(this);
    }

    @Override
    @NotNull
    public String getPagePath() {
        // Statistics page path built from orderId and orderType. An unset value is formatted as
        // the text null.
        return String.format("app/native/orderConfirm?id=%s&type=%s", orderId, orderType);
    }


    @Override
    protected void parseIntentArgs(Intent intent) {
        // A stored city id of 0 counts as unset, so one of two fixed ids is used, chosen by
        // AppConfigUtils.isKunming().
        cityId = BaseInfo.getInstance(mContext).getInfo().getCityId();
        if (cityId == 0) {
            cityId = AppConfigUtils.isKunming() ? 530102 : 510104;
        }

        cityName = BaseInfo.getInstance(mContext).getInfo().getCityName();

        deliveryType = intent.getStringExtra("deliveryType");
        storeId = intent.getStringExtra("storeId");
        addressId = intent.getStringExtra("addressId");
        // The deliveryId extra is used only when neither storeId nor addressId came in. A "shop"
        // type (any case) routes it to storeId; any other type, null included, routes it to
        // addressId. For example, type "SHOP" with deliveryId "42" gives storeId "42".
        if (TextUtils.isEmpty(storeId) && TextUtils.isEmpty(addressId)) {
            // 未传门店和地址时，按配送类型使用 deliveryId
            String deliveryId = intent.getStringExtra("deliveryId");
            if (!TextUtils.isEmpty(deliveryId)) {
                if ("shop".equalsIgnoreCase(deliveryType)) {
                    storeId = deliveryId;
                } else {
                    addressId = deliveryId;
                }
            }
        }

        orderId = intent.getStringExtra(ORDER_ID_KEY);
        // The order type comes from the path in the extra keyed by a0_2.a. The checks run in order
        // and the first match wins, so "/trade/confirm/tradeIn/12" gives "tradeIn". Any other
        // path, or no path, falls back to the ORDER_TYPES_KEY extra.
        String url = getIntent().getStringExtra(a0_2.a);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/trade/confirm/rush")) {
                orderType = "rush";
            } else if (url.contains("/trade/confirm/tradeIn")) {
                orderType = "tradeIn";
            } else if (url.contains("/trade/confirm/cart")) {
                orderType = "cart";
            } else if (url.contains("/trade/confirm/accessories")) {
                orderType = "accessories";
            } else {
                orderType = intent.getStringExtra(ORDER_TYPES_KEY);
            }

        } else {
            orderType = intent.getStringExtra(ORDER_TYPES_KEY);
        }

        isZh = intent.getBooleanExtra(IS_ZH_KEY, false);

        Bundle bundle = intent.getExtras();
        // Without extras, selectRecover keeps its current value. With extras, a missing key reads
        // as false.
        if (bundle != null) {
            selectRecover = bundle.getBoolean(SELECT_RECOVER_KEY);
        }

        // The presenter is created here, so every later presenter call relies on parseIntentArgs
        // having run first. The three loads report back through showConfirmOrder, showRefreshFlag
        // and showLimitProducts.
        presenter = new CartConfirmPresenter(this, mContext);
        presenter.loadConfirmOrder(orderType, orderId, selectRecover, deliveryType, storeId, addressId);
        presenter.loadFlag();
        //加载限购商品数据
        presenter.loadLimitProducts();
    }

    // Stays true until the first showStockState call, so recommended parts trigger at most one
    // automatic re-quote.
    protected boolean firstLoad = true;

    @Override
    public void showStockState(StockStateTimeData stockStateData, String dialogJson) {
        // productParams is rebuilt only when the stock result carries products; otherwise the
        // previous params stay in use.
        if (stockStateData.getProduct() != null && !stockStateData.getProduct().isEmpty()) {
            productParams = buildProductParams(stockStateData.getProduct(), false);
        }
        // 只在首次加载配件数据时进行更新
        if (firstLoad && stockStateData.getOrderRecommendParts() != null && CollectionUtils.isNotEmpty(stockStateData.getOrderRecommendParts().getList())) {
            firstLoad = false;
            // Cart ids are appended only for recommended parts whose count is above zero. For
            // example, orderId "88" with one part of count 1 and cart ids ["5","6"] gives
            // "88,5,6". The second quote then arrives here with firstLoad false and takes the
            // normal path below.
            StringBuilder sb = new StringBuilder();
            sb.append(orderId);

            for (StockStateTimeData.OrderRecommendPartsBean.ListBean parts : stockStateData.getOrderRecommendParts().getList()) {
                if (parts.getCount() > 0) {
                    for (String id : parts.getCartIdList()) {
                        sb.append(",").append(id);
                    }
                }
            }

            // 重新请求报价
            if (!sb.toString().equals(orderId)) {
                requestOrderPrice(sb.toString());
                // Returning here keeps the loading dialog up until the follow-up quote answers.
                return;
            }
        }
        // Normal path. dialogJson is kept for checkDialogThenSubmit, which reads it only when the
        // user submits.
        hideLoading();
        firstLoad = false;
        updateStockState(true, stockStateData);
        this.dialogJson = dialogJson;
    }


    @Override
    public void showCancelResult(boolean success, String message) {
        if (success) {
            // On success, message holds the cancelled cart id, and that id alone is removed from
            // the current ids before re-quoting. For example, "88,5,56" with message "5"
            // becomes "88,56".
            String ids = ("," + buildOrderIds() + ",").replace("," + message + ",", ",").replaceAll("^,|,$", "");
            requestOrderPrice(ids);
        } else {
            hideLoading();
            resetCouponState();
            ToastUtil.showErrorToast(mContext, message);
        }
    }

    @Override
    public void showConfirmError(String message) {
        DensityUtil.showDialog(context, "温馨提示", message, "确定", false, null);
        rootView.setDisplayViewLayer(1);
    }

    @Override
    public void showCacheError(String message) {
        DensityUtil.showToast(context, message);
    }

    @Override
    public void showStockError(String message) {
        // A stock failure passes no data to updateStockState, so the UI is updated from the false
        // flag alone.
        hideLoading();
        ToastUtil.showLongToast(context, message);
        updateStockState(false, null);
    }

    @Override
    public void showCommitResult(CommitOrderRequestEntity result) {
        // Submit is re-enabled before the null check, so the button works again even when no
        // result came back.
        hideLoading();
        setSubmitEnabled(true);
        if (result == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tag", "submitOrder");
        params.put("name", "订单提交成功");
        // The order event and the success report are sent only when the result carries a non-empty
        // order id.
        if (result.getOrder()!=null && !TextUtils.isEmpty(result.getOrder().getId())){
            String id = result.getOrder().getId();
            Statistics.getInstance().recordOrderProcessEvent(context, "", id, params);
            // 订单提交成功上报
            trackCommitOrderSuccess(id);
        }
        // With no detail URL, an online-pay order goes to the pay route with its type and order
        // number, and any other order opens CommitOrderSuccessActivity with the whole result. A
        // detail URL is routed to directly. Every non-null result then finishes this screen.
        if (TextUtils.isEmpty(result.getOrderDetailUrl())) {
            if (result.isOnlinePay()) {
                Bundle b = new Bundle();
                b.putInt("type", result.getOrder().getType());
                b.putString("orderNo", result.getOrder().getId());
                new RouterBuilder()
                        .withPath(OrderUrls.ORDER_PAY)
                        .withExtras(b)
                        .withContext(context)
                        .navigate();
            } else {
                // 订单提交成功页
                Intent intent = new Intent(context, CommitOrderSuccessActivity.class);
                intent.putExtra("data", result);
                startActivity(intent);
            }
        } else {
            new RouterBuilder()
                    .withPath(result.getOrderDetailUrl())
                    .withContext(context)
                    .navigate();
        }
        finish();
    }

    // tradeInReduce is reported only when the trade-in list has items. Any exception is caught, so
    // reporting does not stop checkAndSubmitOrder.
    private void trackCommitOrder() {
        try {
            HashMap<String, String> strs = new HashMap<>();
            if (null != confirmOrder.getTradeInTheOldPops() && CollectionUtils.isNotEmpty(confirmOrder.getTradeInTheOldPops().getItems())) {
                strs.put("tradeInReduce", tradeInReduce + "");
            }
            strs.put("type", orderType);
            strs.put("id", orderId);
            StatisticsApi.Companion.report("commitOrder", getProductIds(), "提交订单", false, strs);

        } catch (Exception e) {
            e.toString();
        }
    }

    // productSearchKeyword is parsed as a JSON list of strings. If any step throws, the map keeps
    // the entries put before that step and the success report is still sent.
    private void trackCommitOrderSuccess(String id){
        Map<String,Object> param = new HashMap<>();
        try {
            param.put("productIds", getProductIds());
            param.put("quickPickup", quickPickup);
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> keywords = new Gson().fromJson(getIntent().getStringExtra("productSearchKeyword"), type);
            param.put("keyword", keywords);
            param.putAll(cartHelper.getStatisticsMap());
        }catch (Exception e){
            e.printStackTrace();
        }
        // 订单提交成功上报
        StatisticsApi.Companion.report("commitOrderSuccess", id, "订单提交成功", false, param);

    }

    @Override
    public void showCommitError(String errorString, int errorCode) {
        hideLoading();
        setSubmitEnabled(true);
        // Code 2000 shows a dialog whose button opens the personal info page through
        // onOpenProfile. Code 1004 shows nothing, and every other code is shown as a toast.
        if (errorCode == 2000) {
            DensityUtil.showDialog(context, "温馨提示", errorString, "知道了", false, (dialog, which) -> onOpenProfile(dialog, which));
        } else if (errorCode != 1004) {
            DensityUtil.showToast(mContext, errorString);
        }
    }

    @Override
    protected void refreshPrice(String couponCodeValue, String mode, String deliveryIdValue, String deliveryRemarkValue) {
        // Coupons are requested with the resolved order type and the full id list. couponPage is
        // reset to 0 after the call, so the current page value reaches this one request only.
        presenter.loadCoupons(resolveOrderType(), buildOrderIds(), couponCodeValue, "", mode, deliveryIdValue, deliveryRemarkValue, isCouponEnabled, tradeInReduce, couponPage, productParams, quickPickup, cartHelper.getPromoIds(), cartHelper.getSourceType());
        couponPage = 0;
    }

    @Override
    protected void reloadOrder() {
        showLoading();
        // Reloads with the full id list, so selected recommended parts and extra cart ids are
        // kept.
        requestOrderPrice(buildOrderIds());
    }

    // Builds orderId first, then each cart id of every selected recommended part in map iteration
    // order, then cartHelper's extra ids as they stand. For example, "88" with part ids ["5"] and
    // extra "7,9" gives "88,5,7,9".
    private String buildOrderIds() {
        StringBuilder sb = new StringBuilder(orderId);
        if (!recommendPartsMap.isEmpty()) {
            for (Map.Entry<String, StockStateTimeData.OrderRecommendPartsBean.ListBean> entry : recommendPartsMap.entrySet()) {
                for (String id : entry.getValue().getCartIdList()) {
                    sb.append(",").append(id);
                }
            }
        }

        String cartIds = cartHelper.getExtraCartIds();
        if (!TextUtils.isEmpty(cartIds)) {
            sb.append(",").append(cartIds);
        }

        return sb.toString();
    }

    private String resolveOrderType() {
        // Gives "accessories" only when the order is an accessory order and either the parts map
        // has entries or accessoryRecommend is true. Every other case gives orderType.
        return (recommendPartsMap.isEmpty() && !isAccessoryRecommend()) || !isAccessoryOrder() ? orderType : "accessories";
    }

    // True as soon as any product line in any group has a non-empty mck id.
    // commitOrderWithLimitCheck uses this to decide whether the limit dialog is needed.
    private boolean hasMckProduct() {
        for (OrderProductBean bean : confirmOrder.getProduct()) {
            for (OrderProductBean.ProductBean pt : bean.getProduct()) {
                if (!TextUtils.isEmpty(pt.getGoodProductMckId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // The flag passed here is what isAccessoryRecommend later returns for the order type
        // choice.
        accessoryRecommend = refresh;
    }

    private boolean isAccessoryRecommend(){
        return accessoryRecommend;
    }

    @Override
    public void saveOrderEntity() {
        // The cache call sends the store in store mode and the address otherwise. deliveryId is
        // sent only in store mode and only when it is not "0"; every other case sends "".
        CommitOrderEntity entity = buildCommitEntity();
        entity.id = orderId;
        entity.type = orderType;
        presenter.cacheConfirmOrder(orderType, orderId, entity.distribution, entity.pay, entity.appointToShopPhone, entity.appointToShopName, deliveryMode == MODE_STORE ? entity.store : entity.address, deliveryMode == MODE_STORE && !"0".equals(deliveryId) ? deliveryId : "");
        // Runs after caching, so the cache gets the state as it was before clearing. It is called
        // from onStop and after an address change.
        clearOrderState();
    }

    @Override
    protected void showCouponDialog(CouponBean coupon, String keyword, String couponCodeValue, String deliveryIdValue, String deliveryRemarkValue, String modeValue) {
        // The dialog's callback re-quotes from the current couponCode, deliveryMode and the
        // deliveryIdValue/deliveryRemarkValue fields, not from this method's parameters.
        CouponSelectDialog dialog = new CouponSelectDialog(context, this)
                .setData(buildOrderIds(), resolveOrderType(), keyword, deliveryIdValue, deliveryRemarkValue, modeValue, coupon, "", isCouponEnabled, tradeInReduce, getCouponStatus(), quickPickup, cartHelper.getPromoIds(), cartHelper.getSourceType(),
                        () -> {
                            refreshPrice(couponCode, "" + deliveryMode, this.deliveryIdValue, this.deliveryRemarkValue);
                            return null;
                        });
        dialog.show();
    }

    @Override
    public void showRefreshMessage(String message) {
        ToastUtil.showToast(mContext, message);
        // The message is shown and the order is then re-quoted with the full id list.
        requestOrderPrice(buildOrderIds());
    }

    @Subscribe
    public void onBusEventListener(BusEvent event) {
        switch (event.getAction()) {
            case 10013:
                // City change: re-reads city id and name from stored info and pushes them to
                // locationHelper.
                cityId = BaseInfo.getInstance(mContext).getInfo().getCityId();
                cityName = BaseInfo.getInstance(mContext).getInfo().getCityName();
                locationHelper.updateCity(cityName, cityId, true);
                break;
            case 10108:
                refreshCartPage();
                break;
            case 10110:
                // Clears the recommend selection before applying the event data, so onResume does
                // not run a second re-quote for the same selection.
                recommendAdapter.setSelected(false);
                applyEventData(event.getData());
                break;
            case 11008:
            case 10094:
                // 新增/切换地址
                if (event.getObject() != null && event.getObject() instanceof AddressBean) {
                    // Address added or switched: after reporting, the address is applied,
                    // setDeliveryInfo re-quotes with the current delivery values, and the entity
                    // is cached again.
                    AddressBean main = (AddressBean) event.getObject();
                    Map<String, String> strs = new HashMap<>();
                    strs.put("addressId", String.valueOf(main.getId()));
                    StatisticsApi.Companion.report("confirmTradeChangeAddress", getPageName(), "确认订单页新增/切换地址", false, strs);
                    new StringBuilder().append("onBusEventListener: ").append(main.getStreetName());
                    updateAddress(main, null);
                    setDeliveryInfo(ppidBuilder != null ? ppidBuilder.toString() : "", deliveryMode, deliveryIdValue, deliveryRemarkValue);
                    saveOrderEntity();
                }
                break;
            case 10039:
                // 更新门店信息到本页面
                String json = (String) event.getObject();
                if (!TextUtils.isEmpty(json)) {
                    // The store JSON is copied field by field into a StoreBean, then a re-quote
                    // runs through setDeliveryInfo. An empty string does nothing.
                    SelectBean selectBean = GsonUtils.fromJson(json, SelectBean.class);
                    StoreBean storeBean = new StoreBean();
                    storeBean.setName(selectBean.getName());
                    storeBean.setPhone(selectBean.getPhone());
                    storeBean.setAddress(selectBean.getAddress());
                    storeBean.setId(selectBean.getId());
                    storeBean.setOpenTime(selectBean.getOpenTime());
                    storeBean.setBusinessStatus(selectBean.getBusinessStatus());
                    updateStore(storeBean);
                    setDeliveryInfo(ppidBuilder != null ? ppidBuilder.toString() : "", deliveryMode, deliveryIdValue, deliveryRemarkValue);
                }
                break;
            case 10079:
                // Only marks a refresh; onResume carries it out.
                cartHelper.setPendingRefresh(true);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels HTTP requests registered under mContext once the screen is destroyed.
        new HttpClient().cancelRequests(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending recommend selection takes priority over the cart refresh flag. Each flag is
        // cleared before its request, so the next resume does not repeat the work. setDeliveryInfo
        // shows loading and re-quotes by itself.
        if (recommendAdapter != null && recommendAdapter.hasSelected()) {
            showLoading();
            recommendAdapter.setSelected(false);
            requestOrderPrice(buildOrderIds());
        } else if (cartHelper.hasPendingRefresh()) {
            cartHelper.setPendingRefresh(false);
            setDeliveryInfo(ppidBuilder == null ? "" : ppidBuilder.toString(), deliveryMode, deliveryIdValue, deliveryRemarkValue);
        }

        Map<String, String> extra = new HashMap<>();
        // pageId stays null until setDeliveryInfo has run once.
        extra.put("ppid", pageId);
        Statistics.getInstance().recordOrderProcess(this.getClass(), extra);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The entity is cached every time the screen stops.
        saveOrderEntity();
    }


    @Override
    protected void checkAndSubmitOrder(CommitOrderEntity entity) {
        // The committed id is the full joined list, unlike saveOrderEntity, which caches orderId
        // alone.
        entity.id = buildOrderIds();

        // A selected good-product recommended part forces orderType. Otherwise the same rule as
        // resolveOrderType applies.
        if (selectedRecommendPart != null && selectedRecommendPart.isGoodProduct()) {
            entity.type = orderType;
        } else if ((recommendPartsMap.isEmpty() && !isAccessoryRecommend()) || !isAccessoryOrder()) {
            entity.type = orderType;
        } else {
            entity.type = "accessories";
        }
        entity.selectRecover = selectRecover;
        // The report goes out before validation, so it is sent even when a check below stops
        // submission.
        trackCommitOrder();
        // 旧机回收 判断逻辑，只能 是 到店自取，到店支付
        if (isZh) {
            // distribution is compared with equals, so it must be non-null at this point.
            if (entity.distribution.equals("1") && entity.pay == 2) {
            } else {
                DensityUtil.showDialog(context, "温馨提示", "旧机换新和旧机回收仅支持到店自取、到店支付~", "确定", false, (dialog, which) -> dismissDialog(dialog, which));
                return;
            }

        }
        // 如果配送方式为门店自取
        if (entity.distribution.equals("1")) {
            // Pickup checks run in this order: name, phone, phone format, store. The first failure
            // shows a toast and stops.
            if (StringUtil.isEmpty(entity.appointToShopName)) {
                ToastUtil.showToast(context, "请填写取件人姓名");
                return;
            }
            if (StringUtil.isEmpty(entity.appointToShopPhone)) {
                ToastUtil.showToast(context, "请填写取件人电话");
                return;
            }
            // 判断手机号码
            if (!entity.isPhoneNum()) {
                ToastUtil.showToast(context, "请输入正确的手机号");
                return;
            }

            if (TextUtils.isEmpty(entity.store)) {
                ToastUtil.showToast(context, "请先选择门店地址");
                return;
            }
            //判断店铺是否在休息之间
            if (!TextUtils.isEmpty(stockStateData.getComfirmStoreMessage()) && selectedStore != null && selectedStore.getBusinessStatus() != null && selectedStore.getBusinessStatus().getStatus() == 2) {

                SpannableStringBuilder spany = new SpannableStringBuilder();
                spany.append(selectedStore.getName()).append("（休息中）\n").append("营业时间：")
                        .append(selectedStore.getBusinessStatus().getOpenTime2()).append("\n\n")
                        .append(stockStateData.getComfirmStoreMessage());
                ToastUtil.showConfirmDialog(mContext, "温馨提示",
                        spany, "继续下单", "更换门店",
                        Gravity.START, false, true,
                        (dialog, which) -> onContinueStoreSubmit(entity, dialog, which),
                        (dialog, which) -> onChangeStore(dialog, which));

            } else {
                checkGovernmentCouponThenSubmit(entity);
            }
        } else if (entity.distribution.equals("4")) {
            // Home delivery ("4") needs an address and then goes to the coupon check.
            if (TextUtils.isEmpty(entity.address)) {
                ToastUtil.showToast(context, "请先添加地址");
                return;
            }
            checkGovernmentCouponThenSubmit(entity);
        } else {
            // Any other distribution value stops submission with a prompt.
            ToastUtil.showToast(context, "请选择配送方式。");
        }
    }

    private void checkGovernmentCouponThenSubmit(CommitOrderEntity entity) {
        // Coupon checks apply only when the stock data says a government coupon is present. The
        // more-products tip takes precedence over the invoice tip. The invoice tip shows only when
        // it is non-empty and invoiceHelper needs an invoice. Each "continue" goes straight to the
        // payment check.
        if (stockStateData != null && stockStateData.getGovernmentCouponInfo() != null
                && stockStateData.getGovernmentCouponInfo().isHaveGovernmentCoupon()) {
            if (stockStateData.getGovernmentCouponInfo().isHaveMoreProduct()) {
                ToastUtil.showConfirmDialog(context, "温馨提示",
                        new SpannableString(stockStateData.getGovernmentCouponInfo().getHaveMoreProductTip()),
                        "继续提交", "返回修改", Gravity.START, false, true,
                        (dialog, which) -> onContinueSubmitGov(entity, dialog, which), null);
                return;
            } else if (stockStateData.getGovernmentCouponInfo().isNeedInvoiceInfo()) {
                if (!TextUtils.isEmpty(stockStateData.getGovernmentCouponInfo().getNeedInvoiceInfoTip())) {
                    if (invoiceHelper.isNeedInvoice()) {
                        ToastUtil.showConfirmDialog(context, "温馨提示",
                                new SpannableString(stockStateData.getGovernmentCouponInfo().getNeedInvoiceInfoTip()),
                                "继续提交", "返回修改", Gravity.START, false, true,
                                (dialog, which) -> onContinueSubmitInvoice(entity, dialog, which),
                                (dialog, which) -> onBackToEditInvoice(dialog, which));
                        return;
                    }
                }
            }
        }
        checkPaymentThenSubmit(entity);
    }

    private void checkPaymentThenSubmit(CommitOrderEntity entity) {
        // pririlixCorn and balance must be numeric strings. If either is positive, a payment password
        // is required. Without one, the user is sent to set it and nothing is submitted in this
        // pass.
        if (Double.parseDouble(entity.pririlixCorn) > 0 || Double.parseDouble(entity.balance) > 0) {
            if (hasPayPassword) {
                payAndSubmit(entity);
            } else {
                Bundle b = new Bundle();
                b.putInt("flag", 0);
                new RouterBuilder()
                        .withExtras(b)
                        .withPath("payPassword")
                        .withContext(context)
                        .navigate();
            }
        } else {
            // Submit is disabled only on this path. onCancelSubmitDialog, onBlackLimitCancel,
            // showCommitResult and showCommitError enable it again.
            setSubmitEnabled(false);
            checkDialogThenSubmit(entity);
        }
    }

    private void checkDialogThenSubmit(CommitOrderEntity entity) {
        DialogBean dialogBean = null;
        // dialogJson comes from the last stock result and is parsed with fastjson. A parsed dialog
        // must be confirmed before the limit check; cancelling it re-enables submit.
        if (!StringUtil.isEmpty(dialogJson)) {
            dialogBean = JSON.parseObject(dialogJson, DialogBean.class);
        }
        if (dialogBean != null) {
            UiUtils.showDialog(mContext, dialogBean,
                    (dialog, which) -> onContinueSubmitDialog(entity, dialog, which),
                    (dialog, which) -> onCancelSubmitDialog(dialog, which));
        } else {
            commitOrderWithLimitCheck(entity);
        }
    }

    // Resumes after the government coupon tip, skipping the remaining coupon checks.
    private void onContinueSubmitGov(CommitOrderEntity entity, DialogInterface dialog, int which) {
        checkPaymentThenSubmit(entity);
    }

    private void onContinueSubmitInvoice(CommitOrderEntity entity, DialogInterface dialog, int which) {
        checkPaymentThenSubmit(entity);
    }

    // Goes back to invoice editing instead of submitting.
    private void onBackToEditInvoice(DialogInterface dialog, int which) {
        backToEditInvoice();
    }

    private void onContinueSubmitDialog(CommitOrderEntity entity, DialogInterface dialog, int which) {
        commitOrderWithLimitCheck(entity);
    }

    private void onCancelSubmitDialog(DialogInterface dialog, int which) {
        setSubmitEnabled(true);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onContinueStoreSubmit(CommitOrderEntity entity, DialogInterface dialog, int which) {
        checkGovernmentCouponThenSubmit(entity);
    }

    private void onChangeStore(DialogInterface dialog, int which) {
        // Opens the delivery page with the current region, order type, order id and source page,
        // so the user can pick another store.
        locationHelper.openDeliveryPage(getDeliveryRegion(), orderType, orderId, getFromPage());
    }

    @Override
    public void showRefreshFlag(boolean refresh) {
        applyRefreshFlag(refresh);
    }

    @Override
    public void showOrderSaved(CommitOrderEntity entity, String response) {
        // The presenter resumes submission at the dialog step, after the earlier checks have
        // passed.
        checkDialogThenSubmit(entity);
    }

    @Override
    public void showCouponResult(boolean success, String type) {
        if (success) {
            // On success a non-empty type is appended as one more id. For example, "88,5" and "12"
            // give "88,5,12". On failure, type holds the error message.
            String orderIds = TextUtils.isEmpty(type) ? buildOrderIds() : buildOrderIds() + "," + type;
            requestOrderPrice(orderIds);
        } else {
            hideLoading();
            resetCouponState();
            ToastUtil.showErrorToast(mContext, type);
        }
    }
    // Closes the dialog, then opens the personal info page with its title and share flag.
    private void onOpenProfile(DialogInterface dialog, int which){
        dialog.dismiss();
        Bundle b = new Bundle();
        b.putString("webViewTitle", "个人信息");
        b.putString("isShare", "1");
        new RouterBuilder().withExtras(b).withPath(ApiUrls.PERSONAL_INFO).withContext(context).navigate();
    }

    /**
     * 请求订单报价
     *
     * @param orderIds 订单ids
     */
    private void requestOrderPrice(String orderIds) {
        // The address id is sent only in MODE_ADDRESS and the store id only in MODE_STORE; the
        // other is sent as "". addressType goes as a decimal string, for example 2 becomes "2".
        presenter.loadStockState(pageId, String.valueOf(addressType), deliveryId, deliveryRemark, orderType, orderIds, deliveryMode == MODE_ADDRESS ? addressIdValue : "", deliveryMode == MODE_STORE ? storeIdValue : "", extraParam, selectRecover, tradeInReduce, needStockCheck, productParams, quickPickup, cartHelper.getPromoIds(), cartHelper.getSourceType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The cityId extra must be a decimal integer string, or parseInt throws. A null
            // cityName is passed on as "".
            cityId = Integer.parseInt(data.getStringExtra("cityId"));
            cityName = data.getStringExtra("cityName");
            locationHelper.updateCity(TextUtils.isEmpty(cityName) ? "" : cityName, cityId, true);
        }
    }


    @Override
    protected void setDeliveryInfo(String pageId, int type, String deliveryId, String deliveryRemark) {
        showLoading();
        // The pageId parameter hides the field, so this.pageId is needed. An empty or null remark
        // is stored as "0" before the re-quote.
        this.pageId = pageId;
        this.addressType = type;
        this.deliveryId = deliveryId;
        this.deliveryRemark = TextUtils.isEmpty(deliveryRemark) ? "0" : deliveryRemark;
        requestOrderPrice(buildOrderIds());
    }

    @Override
    public void setUp() {
        // Reloads the confirm data with the values parseIntentArgs read from the intent.
        presenter.loadConfirmOrder(orderType, orderId, selectRecover, deliveryType, storeId, addressId);
    }

    @Override
    public void showLoading() {
        // A failing show is caught and printed, so loading calls never throw out of the view
        // callbacks.
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showConfirmOrder(CartConfirmOrderEntity orderData) {
        hideLoading();
        // productParams is rebuilt before binding. Delivery types are then loaded for the product
        // ids of the newly bound order.
        productParams = buildProductParams(orderData.getProduct(), false);
        bindConfirmOrder(orderData);
        locationHelper.loadDeliveryTypes(getProductIds());
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // Only ends loading; the message is not shown.
        hideLoading();
    }

    @Override
    public void showCoupon(CouponBean couponBean) {
        applyCoupon(couponBean);
    }

    @Override
    public void showLimitProducts(GoodProductLimitReturnBean bean) {
        // Stays null until loaded, and commitOrderWithLimitCheck treats null as no limit.
        this.limitProduct = bean;
    }

    // ==================== 限购逻辑 ====================

    /**
     * 展示黑卡限购确认弹窗，勾选同意后才可继续提交
     */
    private void showBlackLimitDialog(CommitOrderEntity entity) {
        // The dialog is not cancelable, so it closes only through its confirm or cancel button.
        // Its width is the screen minus 96dp; for example, 1080 px at density 3 leaves 792 px.
        final CustomDialog dialog = new CustomDialog(context);
        DialogConfirmBlackLimitBinding dialogBinding = DialogConfirmBlackLimitBinding.inflate(getLayoutInflater(), null, false);

        dialogBinding.contentView.setText(limitProduct.getContent());
        String ruleTitle = limitProduct.getRuleTitle();
        String fullText = "我已阅读并同意 " + ruleTitle;
        dialogBinding.ruleLink.setText(UiUtils.spanText(
                fullText,
                ColorUtils.getColor(R.color.es_gr),
                0,
                7
        ));

        dialogBinding.ruleLink.setOnClickListener(this::onRuleLinkClick);

        // The confirm button follows the checkbox, so submission continues only after the user
        // agrees.
        dialogBinding.agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateAgreeButton(dialogBinding, buttonView, isChecked));

        dialogBinding.confirmButton.setOnClickListener(v -> onBlackLimitConfirm(dialog, entity, v));
        dialogBinding.cancelButton.setOnClickListener(v -> onBlackLimitCancel(dialog, v));

        dialog.setCustomView(dialogBinding.getRoot());
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        dialog.setWidth(screenWidth - DensityUtil.dpToPx(mContext, 96.0F));
        dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setGravity(Gravity.CENTER);
        dialog.setMargin(0);
        dialog.create();
        dialog.getDialog().setCancelable(false);
        dialog.show();
    }

    private void commitOrderWithLimitCheck(CommitOrderEntity entity) {
        // The limit dialog shows only when all four hold: isKunming, a product with an mck id,
        // loaded limit data, and a black flag. Otherwise the order is committed directly.
        if (AppConfigUtils.isKunming() && hasMckProduct() && limitProduct != null && limitProduct.isBlack()) {
            showBlackLimitDialog(entity);
        } else {
            presenter.commitOrder(entity);
        }
    }

    private void onRuleLinkClick(View v) {
        // Opens the rule link from the loaded limit data.
        new RouterBuilder()
                .withPath(limitProduct.getRuleLink())
                .withContext(mContext)
                .navigate();
    }

    private void onBlackLimitConfirm(CustomDialog dialog, CommitOrderEntity entity, View v) {
        // Submit stays disabled here; the commit result or error callback re-enables it.
        dialog.dismiss();
        presenter.commitOrder(entity);
    }

    private void onBlackLimitCancel(CustomDialog dialog, View v) {
        dialog.dismiss();
        // Cancelling abandons this submission and lets the user submit again.
        setSubmitEnabled(true);
    }

    // Switches the confirm button's enabled state and background together with the checkbox state.
    private static void updateAgreeButton(DialogConfirmBlackLimitBinding dialogBinding, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialogBinding.confirmButton.setEnabled(true);
            dialogBinding.confirmButton.setBackgroundResource(R.drawable.bg_button_origin_gradient);
        } else {
            dialogBinding.confirmButton.setEnabled(false);
            dialogBinding.confirmButton.setBackgroundResource(R.drawable.bg_quick_login_btn_mobile_unselected);
        }
    }
}
