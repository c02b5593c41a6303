/*
 * Builds the confirm-order form and keeps the user's choices (delivery, coupon, payment, parts) in
 * fields that the quotes and the commit entity read back. The first delivery quote waits for two
 * answers, counted by quoteWaits: the default-address lookup, or none when a delivery is already
 * known, and loadDeliveryTypes. After that, a change of delivery mode, city or store re-quotes
 * through setDeliveryInfo. Quote results come in through updateStockState and applyCoupon. Picks
 * made in LocationHelper go out as bus events: 10039 for a store, 10094 for an address.
 * buildCommitEntity turns the form into the CommitOrderEntity handed to the subclass's
 * checkAndSubmitOrder.
 */
package com.ch999.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.View.LoadingDialog;
import com.ch999.cart.adapter.OrderRecommendPatrsAdapter;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CheckGovAddressResultBean;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.NearShopData;
import com.ch999.cart.model.OrderProductBean;
import com.ch999.cart.model.ReservationTypeEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.presenter.CartConfirmPresenter;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.StoreBean;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.page.CouponSelectDialog;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.order.AddressApi;
import app.order.OrderApi;
import okhttp3.Call;

/**
 * The confirm page's screen: delivery (express to an address or pick-up at a store), the products,
 * recommended parts, coupon, payment, invoice and remark, the total and the submit button. The
 * subclass supplies the flow: it reads the intent, quotes and re-quotes through its presenter and
 * checks and submits the order; this class keeps the choices and shows the results.
 * <p>
 * The quote sends the choices by the callee's names: {@link #deliveryIdValue} is the store id
 * (shopId), {@link #deliveryRemarkValue} the address id, {@link #addressIdValue} and
 * {@link #storeIdValue} the appointed arrival and pick-up times.
 */
public abstract class BaseCartConfirmOrderActivity extends PririlixBaseActivity implements CouponSelectDialog.OnCouponSelectedListener {
    /** Delivery modes, sent as the quote's type ("1" is a store pick-up). */
    protected static final int MODE_STORE = 1;
    /**
     * Express delivery to an address, the starting mode. It goes to the quote as "2" and into the
     * commit entity as distribution "4".
     */
    protected static final int MODE_ADDRESS = 2;

    protected Context mContext;
    protected int cityId;
    protected String cityName;
    protected String deliveryType;
    protected String storeId;
    protected String addressId;
    protected String orderId;
    protected String orderType;
    protected boolean selectRecover;
    /**
     * Set by the subclass. The remind box, part ticks and the password dialog call it directly, so
     * it has to exist before any of them can fire.
     */
    protected CartConfirmPresenter presenter;
    /**
     * Passed to showCouponDialog as its keyword.
     */
    protected String productParams = "";
    protected StockStateTimeData stockStateData;
    protected String dialogJson;
    protected LoadingLayout rootView;
    /**
     * Set in bindConfirmOrder. buildCommitEntity reads its coin and balance amounts when those
     * boxes are ticked, and getProductIds returns "" while it is null.
     */
    protected CartConfirmOrderEntity confirmOrder;
    protected int tradeInReduce;
    protected boolean quickPickup;
    protected final CartHelper cartHelper = new CartHelper();
    protected int couponPage;
    protected boolean isCouponEnabled = true;
    /**
     * Parts going with the order, keyed by the first id in each part's cart id list; a
     * LinkedHashMap keeps the order in which they were added.
     */
    protected final Map<String, StockStateTimeData.OrderRecommendPartsBean.ListBean> recommendPartsMap = new LinkedHashMap<>();
    protected boolean accessoryRecommend;
    /**
     * MODE_STORE or MODE_ADDRESS. The radio group, bindConfirmOrder, updateStore and
     * loadDeliveryTypes change it; showDelivery, the quotes, the coupon dialog and the commit
     * entity read it.
     */
    protected int deliveryMode = MODE_ADDRESS;
    protected String addressIdValue = "";
    protected String storeIdValue = "";
    protected boolean extraParam;
    protected boolean needStockCheck;
    protected String couponCode = "";
    protected String deliveryIdValue = "";
    protected String deliveryRemarkValue = "";
    /**
     * The products as "ppid:count" pairs; null until bindConfirmOrder. While it is null, radio
     * changes and city updates send no quote.
     */
    protected StringBuilder ppidBuilder;
    protected OrderRecommendPatrsAdapter recommendAdapter;
    protected StockStateTimeData.OrderRecommendPartsBean.ListBean selectedRecommendPart;
    protected StoreBean selectedStore;
    protected final InvoiceHelper invoiceHelper = new InvoiceHelper();
    protected final LocationHelper locationHelper = new LocationHelper();
    protected boolean hasPayPassword;
    protected LoadingDialog loadingDialog;
    protected GoodProductLimitReturnBean limitProduct;

    private CouponBean coupon;
    // a nested scroll view measures the parts list whole, so each part is laid out however many products are above it
    private NestedScrollView scrollView;
    private RadioButton storeButton;
    private TextView addressText;
    private View storeLayout;
    private TextView storeText;
    private EditText pickupName;
    private EditText pickupPhone;
    private LinearLayout productList;
    private RecyclerView recommendList;
    private TextView couponText;
    private RadioButton payStoreButton;
    private CheckBox invoiceCheck;
    private EditText invoiceTitle;
    private EditText remark;
    private TextView stockMessage;
    private CheckBox remindCheck;
    private CheckBox balanceCheck;
    private CheckBox coinCheck;
    private TextView totalPrice;
    /** The quoted total, and what the chosen coupons take off it. */
    private double quotedTotal;
    /**
     * The sum of the selected coupon prices from applyCoupon, zeroed by resetCouponState. It is
     * taken off quotedTotal for the shown total and for the coin and balance caps.
     */
    private double couponReduce;
    private TextView submitButton;
    /** What the first quote still waits for: the default address (or the given delivery) and the delivery types. */
    private int quoteWaits;

    /**
     * Called last in onCreate, once the views, listeners and bus registration are in place.
     */
    protected abstract void parseIntentArgs(Intent intent);

    protected abstract void refreshPrice(String couponCodeValue, String mode, String deliveryIdValue, String deliveryRemarkValue);

    protected abstract void reloadOrder();

    /**
     * The quote that carries the delivery: pageId is ppidBuilder's "ppid:count" list and type is
     * deliveryMode.
     */
    protected abstract void setDeliveryInfo(String pageId, int type, String deliveryId, String deliveryRemark);

    protected abstract void checkAndSubmitOrder(CommitOrderEntity entity);

    protected abstract void showCouponDialog(CouponBean coupon, String keyword, String couponCodeValue, String deliveryIdValue, String deliveryRemarkValue, String modeValue);

    public abstract void saveOrderEntity();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_cart_confirm_order);
        loadingDialog = new LoadingDialog(this);
        rootView = findViewById(R.id.loading_layout);
        scrollView = findViewById(R.id.sv_confirm);
        storeButton = findViewById(R.id.rb_store);
        addressText = findViewById(R.id.tv_address);
        storeLayout = findViewById(R.id.ll_store);
        storeText = findViewById(R.id.tv_store);
        pickupName = findViewById(R.id.et_pickup_name);
        pickupPhone = findViewById(R.id.et_pickup_phone);
        productList = findViewById(R.id.ll_products);
        recommendList = findViewById(R.id.rv_recommend_parts);
        couponText = findViewById(R.id.tv_coupon);
        payStoreButton = findViewById(R.id.rb_pay_store);
        invoiceCheck = findViewById(R.id.cb_invoice);
        invoiceTitle = findViewById(R.id.et_invoice_title);
        remark = findViewById(R.id.et_remark);
        stockMessage = findViewById(R.id.tv_stock_message);
        remindCheck = findViewById(R.id.cb_stock_remind);
        balanceCheck = findViewById(R.id.cb_balance);
        coinCheck = findViewById(R.id.cb_coin);
        totalPrice = findViewById(R.id.tv_total_price);
        submitButton = findViewById(R.id.btn_submit);
        recommendList.setLayoutManager(new LinearLayoutManager(this));

        rootView.prepare();
        // Retrying from the loading layout's error state runs setUp again.
        rootView.setOnLoadingRepeatListener(this::setUp);
        ((RadioGroup) findViewById(R.id.rg_delivery)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked button other than rb_store means address delivery. The re-quote waits
            // until ppidBuilder exists and the first quote has been sent, so the setChecked calls
            // made during loading send no early quote.
            deliveryMode = checkedId == R.id.rb_store ? MODE_STORE : MODE_ADDRESS;
            showDelivery();
            if (ppidBuilder != null && quoteWaits == 0) {
                setDeliveryInfo(ppidBuilder.toString(), deliveryMode, deliveryIdValue, deliveryRemarkValue);
            }
        });
        // The address text and the store text open the same picker, which branches on
        // deliveryMode.
        addressText.setOnClickListener(v -> locationHelper.openDeliveryPage(getDeliveryRegion(), orderType, orderId, getFromPage()));
        storeText.setOnClickListener(v -> locationHelper.openDeliveryPage(getDeliveryRegion(), orderType, orderId, getFromPage()));
        couponText.setOnClickListener(v -> showCouponDialog(coupon, productParams, couponCode, deliveryIdValue, deliveryRemarkValue, String.valueOf(deliveryMode)));
        submitButton.setOnClickListener(v -> checkAndSubmitOrder(buildCommitEntity()));
        // Sends the remind choice as 1 or 0 with the address id, or with "0" when no address has
        // been chosen yet.
        remindCheck.setOnCheckedChangeListener((v, checked) ->
                presenter.submitFeedback(TextUtils.isEmpty(deliveryRemarkValue) ? "0" : deliveryRemarkValue, checked ? 1 : 0));
        // Registered here and unregistered in onDestroy, so the page receives bus events only
        // while it exists.
        BusProvider.getInstance().register(this);
        parseIntentArgs(getIntent());
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /** The products' ppids, comma-separated, each with ":count" when withCount. */
    protected String buildProductParams(List<OrderProductBean> products, boolean withCount) {
        // Two products, ppid 101 ×2 and 102 ×1, give "101:2,102:1" with counts and "101,102"
        // without; a null list gives "".
        StringBuilder sb = new StringBuilder();
        if (products != null) {
            for (OrderProductBean group : products) {
                for (OrderProductBean.ProductBean p : group.getProduct()) {
                    // The comma goes before every ppid except the first; an empty builder means
                    // nothing has been written yet.
                    sb.append(sb.length() == 0 ? "" : ",").append(p.getPpid());
                    if (withCount) {
                        sb.append(":").append(p.getCount());
                    }
                }
            }
        }
        return sb.toString();
    }

    /** Shows the confirm data and quotes it with the delivery chosen (the intent's, or the default address) once the delivery types are in. */
    protected void bindConfirmOrder(CartConfirmOrderEntity entity) {
        confirmOrder = entity;
        rootView.setDisplayViewLayer(LoadingLayout.LAYER_CONTENT);
        showProducts(entity.getProduct());
        showTotal(entity.getTotalPrice());
        // The balance and coin boxes show only when their amounts parse above zero; unreadable
        // amounts count as 0 and hide the box.
        double balance = parseMoney(entity.getBalance());
        balanceCheck.setVisibility(balance > 0 ? View.VISIBLE : View.GONE);
        balanceCheck.setText("使用余额（可用 ¥" + entity.getBalance() + "）");
        coinCheck.setVisibility(parseMoney(entity.getPririlixCorn()) > 0 ? View.VISIBLE : View.GONE);
        coinCheck.setText("使用商城币（可用 " + entity.getPririlixCorn() + "）");
        ppidBuilder = new StringBuilder(buildProductParams(entity.getProduct(), true));
        // Set before the delivery is chosen below, because storeButton.setChecked fires the radio
        // listener, which re-quotes only when quoteWaits is 0. One count is cleared by
        // quoteWhenLoaded (directly or after loadDefaultAddress), the other by loadDeliveryTypes.
        quoteWaits = 2;
        // A "shop" delivery type in any letter case, or a store id from the intent, starts in
        // pick-up mode with that store.
        if ("shop".equalsIgnoreCase(deliveryType) || !TextUtils.isEmpty(storeId)) {
            deliveryMode = MODE_STORE;
            deliveryIdValue = storeId == null ? "" : storeId;
            storeButton.setChecked(true);
        }
        // An address id from the intent becomes the delivery address as it is.
        if (!TextUtils.isEmpty(addressId)) {
            deliveryRemarkValue = addressId;
        }
        showDelivery();
        // Only address delivery with no address yet needs the default-address lookup; otherwise
        // that wait is cleared at once.
        if (deliveryMode == MODE_ADDRESS && TextUtils.isEmpty(deliveryRemarkValue)) {
            loadDefaultAddress();
        } else {
            quoteWhenLoaded();
        }
        // A first price is asked for at once with whatever delivery is known; unlike
        // setDeliveryInfo, it does not wait on quoteWaits.
        refreshPrice(couponCode, String.valueOf(deliveryMode), deliveryIdValue, deliveryRemarkValue);
    }

    /** The first quote, when both the default address and the delivery types have come back. */
    private void quoteWhenLoaded() {
        // Pre-decrement: from 2, the first answer leaves 1 and quotes nothing, and the second
        // leaves 0 and quotes. Any later call goes below zero and quotes nothing.
        if (--quoteWaits == 0) {
            setDeliveryInfo(ppidBuilder.toString(), deliveryMode, deliveryIdValue, deliveryRemarkValue);
        }
    }

    private void loadDefaultAddress() {
        new OrderApi(this).getMyAddress(this, new ActivityJsonCallback<List<AddressBean>>(this, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed lookup still clears its wait, so the first quote is not held back for
                // good.
                quoteWhenLoaded();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                List<AddressBean> list = (List<AddressBean>) data;
                if (list != null && !list.isEmpty()) {
                    // The last address marked default wins, and the first in the list is used when
                    // none is marked. An empty list leaves the address unset.
                    AddressBean chosen = list.get(0);
                    for (AddressBean a : list) {
                        if (a.isDefault()) {
                            chosen = a;
                        }
                    }
                    updateAddress(chosen, null);
                }
                quoteWhenLoaded();
            }
        });
    }

    private void showProducts(List<OrderProductBean> products) {
        // A null list keeps the rows already shown.
        if (products == null) {
            return;
        }
        // The rows are rebuilt from scratch each time, so a quote that has products replaces the
        // bound list.
        productList.removeAllViews();
        for (OrderProductBean group : products) {
            for (OrderProductBean.ProductBean p : group.getProduct()) {
                View row = getLayoutInflater().inflate(R.layout.item_cart_info_product, productList, false);
                ((TextView) row.findViewById(R.id.tv_cart_product_name)).setText(p.getName());
                ((TextView) row.findViewById(R.id.tv_cart_product_count)).setText("×" + p.getCount());
                ((TextView) row.findViewById(R.id.tv_cart_product_price)).setText("¥" + p.getPrice());
                // Tapping an entry's price opens the service choice for that entry.
                row.findViewById(R.id.tv_cart_product_price).setOnClickListener(v -> chooseOrderService(p));
                productList.addView(row);
            }
        }
    }

    /** Offers the entry's services (OrderSpecApi.getSpec); the chosen one (changeSpec) re-quotes the order (bus action 10108). */
    private void chooseOrderService(OrderProductBean.ProductBean p) {
        String basketId = String.valueOf(p.getBasketId());
        new app.order.OrderSpecApi().getSpec(basketId, "", orderType, new com.ch999.jiujibase.util.ObjectCallback<com.ch999.cart.model.ProductServiceEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(mContext, e.getMessage());
            }

            @Override
            public void onSucc(com.ch999.cart.model.ProductServiceEntity spec, String extraData, String extraMsg, int id) {
                // skus and names are filled in the same order, so the dialog's index picks the
                // matching sku and label.
                List<com.ch999.cart.model.CartProductSpecData.PririlixServiceBean.SkuBean> skus = new java.util.ArrayList<>();
                List<String> names = new java.util.ArrayList<>();
                for (com.ch999.cart.model.CartProductSpecData.PririlixServiceBean service : spec.getPririlixService()) {
                    for (com.ch999.cart.model.CartProductSpecData.PririlixServiceBean.SkuBean sku : service.getSkus()) {
                        skus.add(sku);
                        names.add(sku.getName() + " ¥" + sku.getPrice());
                    }
                }
                new AlertDialog.Builder(mContext).setTitle("选择服务").setItems(names.toArray(new String[0]), (d, which) ->
                        new app.order.OrderSpecApi().changeSpec(basketId, skus.get(which).getId(), orderType, new com.ch999.jiujibase.util.ObjectCallback<String>(mContext) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.show(mContext, e.getMessage());
                            }

                            @Override
                            public void onSucc(String data, String extraData, String extraMsg, int id) {
                                ToastUtil.show(mContext, "已选服务：" + names.get(which));
                                BusProvider.getInstance().post(new BusEvent(10108));
                            }
                        })).show();
            }
        });
    }

    private void showDelivery() {
        // Exactly one of the address text and the store block shows, according to deliveryMode.
        boolean store = deliveryMode == MODE_STORE;
        addressText.setVisibility(store ? View.GONE : View.VISIBLE);
        storeLayout.setVisibility(store ? View.VISIBLE : View.GONE);
    }

    /** Shows a quote (ok) or clears it after a failed one; submitting needs a quote. */
    protected void updateStockState(boolean ok, StockStateTimeData data) {
        // Stored even when the quote failed, so stockStateData may be null or hold a failed quote.
        stockStateData = data;
        if (ok && data != null) {
            // Empty parts of a quote keep what is already shown: no price keeps the total, no
            // products keeps the rows.
            if (!TextUtils.isEmpty(data.getTotalPrice())) {
                showTotal(data.getTotalPrice());
            }
            if (data.getProduct() != null && !data.getProduct().isEmpty()) {
                showProducts(data.getProduct());
            }
            if (data.getOrderRecommendParts() != null && data.getOrderRecommendParts().getList() != null
                    && !data.getOrderRecommendParts().getList().isEmpty()) {
                // The adapter is made once, with its tick listener wired then; later quotes only
                // swap its parts.
                if (recommendAdapter == null) {
                    recommendAdapter = new OrderRecommendPatrsAdapter(data.getOrderRecommendParts().getList());
                    recommendAdapter.setOnPartCheckListener(this::onPartChecked);
                    recommendList.setAdapter(recommendAdapter);
                } else {
                    recommendAdapter.setParts(data.getOrderRecommendParts().getList());
                }
                // the parts the quote holds go with the order
                for (StockStateTimeData.OrderRecommendPartsBean.ListBean part : data.getOrderRecommendParts().getList()) {
                    // Parts without a cart id cannot be keyed and are skipped.
                    if (part.getCartIdList() == null || part.getCartIdList().isEmpty()) {
                        continue;
                    }
                    // A part with a count above 0 is in the cart and kept; a count of 0 drops it
                    // from the map.
                    if (part.getCount() > 0) {
                        recommendPartsMap.put(part.getCartIdList().get(0), part);
                    } else {
                        recommendPartsMap.remove(part.getCartIdList().get(0));
                    }
                }
            }
            stockMessage.setText(data.getComfirmStoreMessage());
        } else {
            // A failed quote clears the stock message, which also hides the remind box below.
            stockMessage.setText("");
        }
        remindCheck.setVisibility(TextUtils.isEmpty(stockMessage.getText()) ? View.GONE : View.VISIBLE);
        // Submit is enabled by ok alone, even when ok comes with null data.
        setSubmitEnabled(ok);
    }

    /** A part ticked is bought with the order (an add-on), one unticked is taken out again. */
    private void onPartChecked(StockStateTimeData.OrderRecommendPartsBean.ListBean part, boolean checked) {
        // Ticking a part not yet in the cart (count 0) adds one through checkCoupon, with its ppid
        // and the subsidy source type. Unticking a part that is in the cart removes it by its
        // first cart id. Ticks that already match the part's state do nothing.
        if (checked && part.getCount() == 0) {
            presenter.checkCoupon(String.valueOf(part.getPpid()), String.valueOf(cartHelper.getSourceType()), 1);
        } else if (!checked && part.getCount() > 0) {
            presenter.removeOrder(part.getCartIdList().get(0));
        }
    }

    private static double parseMoney(String money) {
        // Null, empty or unparsable text reads as 0: "12.5" gives 12.5 and "abc" gives 0.
        try {
            return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The total of the quote (when given) less the chosen coupons. */
    private void showTotal(String quoted) {
        // null keeps the last quoted total, so coupon changes recompute from it.
        if (quoted != null) {
            quotedTotal = parseMoney(quoted);
        }
        // A quote of "100" with coupons of 30 shows "合计：¥70.00"; coupons of 120 show ¥0.00, since
        // the total never goes negative. Locale.ROOT keeps a dot as the decimal mark.
        totalPrice.setText("合计：¥" + String.format(java.util.Locale.ROOT, "%.2f", Math.max(0, quotedTotal - couponReduce)));
    }

    protected void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        // A disabled button is drawn at half opacity.
        submitButton.setAlpha(enabled ? 1f : 0.5f);
    }

    /** The order's ppids, comma-separated. */
    protected String getProductIds() {
        // The same walk as the quote's list, but without counts.
        return confirmOrder == null ? "" : buildProductParams(confirmOrder.getProduct(), false);
    }

    /** A cart order, which becomes an accessories order when recommended parts go with it. */
    protected boolean isAccessoryOrder() {
        return "cart".equals(orderType) || "accessories".equals(orderType);
    }

    /** The order as the form stands: delivery, payment, coupon, invoice and remark. */
    protected CommitOrderEntity buildCommitEntity() {
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = orderId;
        entity.type = orderType;
        // Store pick-up goes as distribution "1" and any other mode as "4"; pay is 2 for paying at
        // the store, otherwise 1.
        entity.distribution = deliveryMode == MODE_STORE ? "1" : "4";
        entity.address = deliveryRemarkValue;
        // The delivery ids come from deliveryRemarkValue (address) and deliveryIdValue (store).
        entity.store = deliveryIdValue;
        entity.pay = payStoreButton.isChecked() ? 2 : 1;
        entity.appointArriveTime = addressIdValue;
        entity.appointToShopTime = storeIdValue;
        entity.appointToShopName = pickupName.getText().toString().trim();
        entity.appointToShopPhone = pickupPhone.getText().toString().trim();
        entity.backup = remark.getText().toString().trim();
        entity.coupon = couponCode;
        // Coin is taken first, then balance covers what is left. For example, total 100, coupons
        // 20 and 30 coin available give coin "30.00"; balance is then min(available, 50), so
        // "50.00" when at least 50 is available.
        double coin = 0;
        if (coinCheck.isChecked()) {
            // Reads confirmOrder, so this relies on the order having been bound before the box is
            // ticked.
            coin = Math.min(parseMoney(confirmOrder.getPririlixCorn()), Math.max(0, quotedTotal - couponReduce));
            entity.pririlixCorn = String.format(java.util.Locale.ROOT, "%.2f", coin);
        }
        if (balanceCheck.isChecked()) {
            entity.balance = String.format(java.util.Locale.ROOT, "%.2f",
                    Math.min(parseMoney(confirmOrder.getBalance()), Math.max(0, quotedTotal - couponReduce - coin)));
        }
        entity.selectQuickPickUp = quickPickup;
        entity.selectTradeInTheOld = tradeInReduce;
        entity.notUseHalfPriceIds = cartHelper.getPromoIds();
        entity.useStateSubsidy = cartHelper.getSourceType();
        // The invoice title is sent only while the invoice box is checked.
        if (invoiceHelper.isNeedInvoice()) {
            entity.invoiceTitle = invoiceTitle.getText().toString().trim();
        }
        return entity;
    }

    /** Ends the one-time parts of a quote once the choices are cached. */
    protected void clearOrderState() {
        // Resets the coupon page and the stock check flag.
        couponPage = 0;
        needStockCheck = false;
    }

    /** 1 lets the server pick the best coupon while the user has picked none. */
    protected int getCouponStatus() {
        // couponCode "" gives 1; any chosen code gives 0.
        return TextUtils.isEmpty(couponCode) ? 1 : 0;
    }

    protected String getPageName() {
        return "confirmOrder";
    }

    protected String getFromPage() {
        return "confirmOrder";
    }

    protected String getDeliveryRegion() {
        // The region is the current cityId as text.
        return String.valueOf(cityId);
    }

    protected void updateAddress(AddressBean address, String hint) {
        // The address id becomes the delivery id that the quote, the remind feedback and the
        // commit send. A missing phone, city or street is printed as empty.
        deliveryRemarkValue = String.valueOf(address.getId());
        addressText.setText(address.getName() + " " + (address.getMobile() == null ? "" : address.getMobile()) + "\n"
                + (address.getCityName() == null ? "" : address.getCityName()) + " "
                + (address.getStreetName() == null ? "" : address.getStreetName()) + " " + address.getAddress());
        showDelivery();
    }

    protected void updateStore(StoreBean store) {
        selectedStore = store;
        // Switches to pick-up. storeButton.setChecked fires the radio listener, which re-quotes
        // once the first quote has been sent.
        deliveryMode = MODE_STORE;
        deliveryIdValue = store.getId();
        storeText.setText(store.getName() + "\n" + (store.getAddress() == null ? "" : store.getAddress()));
        storeButton.setChecked(true);
        showDelivery();
    }

    protected void refreshCartPage() {
        reloadOrder();
    }

    /** A recommended part chosen elsewhere (bus event 10110) goes with the order. */
    protected void applyEventData(Object data) {
        // Other payloads are ignored. A part needs a cart id to be keyed before the order is
        // reloaded.
        if (data instanceof StockStateTimeData.OrderRecommendPartsBean.ListBean) {
            StockStateTimeData.OrderRecommendPartsBean.ListBean part = (StockStateTimeData.OrderRecommendPartsBean.ListBean) data;
            if (part.getCartIdList() != null && !part.getCartIdList().isEmpty()) {
                recommendPartsMap.put(part.getCartIdList().get(0), part);
                selectedRecommendPart = part;
                reloadOrder();
            }
        }
    }

    protected void backToEditInvoice() {
        invoiceTitle.requestFocus();
        // Focus moves to the invoice title, and the scroll view scrolls to the invoice box's top
        // position.
        scrollView.smoothScrollTo(0, invoiceCheck.getTop());
    }

    /** Asks for the pay password, checks it, and goes on with the order (showOrderSaved). */
    protected void payAndSubmit(CommitOrderEntity entity) {
        EditText input = new EditText(this);
        // A number pad with masked digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("请输入支付密码")
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The password is stored on the entity and also passed to saveOrderPayment.
                    // Cancel only closes the dialog.
                    entity.payPwd = input.getText().toString();
                    presenter.saveOrderPayment(entity, entity.payPwd);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    protected void applyRefreshFlag(boolean havePayPassword) {
        hasPayPassword = havePayPassword;
    }

    protected void resetCouponState() {
        // Clears the chosen code and its reduction, then redraws the total from the last quote.
        couponCode = "";
        couponPage = 0;
        couponReduce = 0;
        showTotal(null);
        couponText.setText("优惠券");
    }

    protected void applyCoupon(CouponBean bean) {
        coupon = bean;
        // A null bean, or a bean with no code, means no coupon is chosen.
        couponCode = bean == null || bean.getSelectCode() == null ? "" : bean.getSelectCode();
        int count = bean == null || bean.getList() == null ? 0 : bean.getList().size();
        String chosen = "";
        couponReduce = 0;
        if (bean != null && bean.getList() != null) {
            // Each selected entry adds its price to the reduction, and the label shows the last
            // selected name. For example, selected entries of 10 and 5 give couponReduce 15. With
            // none selected, the label shows how many coupons are offered.
            for (CouponBean.ListBean item : bean.getList()) {
                if (item.isSelected()) {
                    chosen = item.getName();
                    couponReduce += parseMoney(item.getPrice());
                }
            }
        }
        couponText.setText(TextUtils.isEmpty(chosen) ? "优惠券（" + count + " 张可用）" : "优惠券：" + chosen);
        showTotal(null);
    }

    @Override
    public void onCouponSelected(String code) {
        // Only the code is kept; the reduction and the label change on the next applyCoupon.
        couponCode = code;
    }

    /** What the statistics and the quote need from the cart the order came from. */
    protected class CartHelper {
        /**
         * A flag the owner sets and reads; this class does not act on it.
         */
        private boolean pendingRefresh;

        /**
         * Records the order type and the current delivery mode.
         */
        public Map<String, Object> getStatisticsMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("orderType", orderType);
            map.put("deliveryMode", deliveryMode);
            return map;
        }

        /** Cart ids that go with the order besides its own (the intent's "cartIds"). */
        public String getExtraCartIds() {
            String ids = getIntent().getStringExtra("cartIds");
            return ids == null ? "" : ids;
        }

        /** The half-price repurchase entries not used (the intent's "promoIds"). */
        public String getPromoIds() {
            String ids = getIntent().getStringExtra("promoIds");
            return ids == null ? "" : ids;
        }

        /** 1 when the order uses the state subsidy (the intent's "sourceType"). */
        public int getSourceType() {
            // 0 when the extra is absent.
            return getIntent().getIntExtra("sourceType", 0);
        }

        public void setPendingRefresh(boolean pending) {
            pendingRefresh = pending;
        }

        public boolean hasPendingRefresh() {
            return pendingRefresh;
        }
    }

    protected class InvoiceHelper {
        /**
         * An invoice is wanted exactly while the invoice box is checked.
         */
        public boolean isNeedInvoice() {
            return invoiceCheck.isChecked();
        }
    }

    /** Picks the delivery: the user's addresses or the stores near by, sent on as the bus events a choice page posts. */
    protected class LocationHelper {
        public void openDeliveryPage(String region, String type, String id, String from) {
            if (deliveryMode == MODE_STORE) {
                // Store mode lists the near shops in a dialog. The picked shop is posted as event
                // 10039 with a JSON string of its id, name and address.
                new AddressApi().loadNearShops(mContext, new ActivityJsonCallback<List<NearShopData>>(mContext, new GenericsSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int callId) {
                        ToastUtil.show(mContext, e.getMessage());
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                        List<NearShopData> shops = (List<NearShopData>) data;
                        String[] names = new String[shops.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = shops.get(i).getName() + "  " + shops.get(i).getAddress();
                        }
                        new AlertDialog.Builder(mContext).setTitle("选择门店").setItems(names, (d, which) -> {
                            JSONObject store = new JSONObject();
                            // The id is sent as a string.
                            store.put("id", String.valueOf(shops.get(which).getId()));
                            store.put("name", shops.get(which).getName());
                            store.put("address", shops.get(which).getAddress());
                            BusEvent event = new BusEvent(10039);
                            event.setObject(store.toJSONString());
                            BusProvider.getInstance().post(event);
                        }).show();
                    }
                });
            } else {
                // A state-subsidy order (sourceType 1) delivers only to the government-subsidy addresses, each checked when chosen
                boolean gov = cartHelper.getSourceType() == 1;
                // One chooser serves both address lists, so the subsidy and the normal lists look
                // alike.
                ActivityJsonCallback<List<AddressBean>> chooser = new ActivityJsonCallback<List<AddressBean>>(mContext, new GenericsSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int callId) {
                        ToastUtil.show(mContext, e.getMessage());
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                        List<AddressBean> list = (List<AddressBean>) data;
                        // One extra last entry adds a new address, so which == list.size() means
                        // that entry.
                        String[] names = new String[list.size() + 1];
                        for (int i = 0; i < list.size(); i++) {
                            names[i] = list.get(i).getName() + "  " + list.get(i).getAddress();
                        }
                        names[list.size()] = "＋ 新增收货地址";
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("选择收货地址").setItems(names, (d, which) -> {
                            if (which == list.size()) {
                                openAddressPage(null);
                            } else if (gov) {
                                checkGovAddress(list.get(which));
                            } else {
                                chooseAddress(list.get(which));
                            }
                        });
                        // Editing is offered only when an address id is chosen and it is not "0".
                        if (!TextUtils.isEmpty(deliveryRemarkValue) && !"0".equals(deliveryRemarkValue)) {
                            builder.setNeutralButton("编辑当前地址", (d, which) -> openAddressPage(deliveryRemarkValue));
                        }
                        builder.show();
                    }
                };
                // Subsidy orders list the government-subsidy addresses; all others list the user's
                // own addresses.
                if (gov) {
                    new OrderApi(mContext).getGovAddress(mContext, chooser);
                } else {
                    new OrderApi(mContext).getMyAddress(mContext, chooser);
                }
            }
        }

        private void chooseAddress(AddressBean address) {
            // Posted as event 10094 for the page to take as the delivery address.
            BusEvent event = new BusEvent(10094);
            event.setObject(address);
            BusProvider.getInstance().post(event);
        }

        private void checkGovAddress(AddressBean address) {
            new OrderApi(mContext).checkGovAddress(mContext, address.getId(), orderId, new ObjectCallback<CheckGovAddressResultBean>(mContext) {
                @Override
                public void onSucc(CheckGovAddressResultBean result, String extraData, String extraMsg, int callId) {
                    // A failed check shows the server's tip and keeps the current address.
                    if (result.isPass()) {
                        chooseAddress(address);
                    } else {
                        ToastUtil.show(mContext, result.getTip());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int callId) {
                    ToastUtil.show(mContext, e.getMessage());
                }
            });
        }

        /** The address page: a new address, or the one of addressId; it posts the saved one as bus event 11008. */
        private void openAddressPage(String addressId) {
            // A null addressId opens the page to add an address. The city goes along, so keyword
            // suggestions search within it.
            startActivity(new Intent(mContext, AddressEditActivity.class).putExtra("addressId", addressId)
                    .putExtra("cityId", cityId).putExtra("cityName", cityName));
        }

        /** Offers only the delivery types the products have (type 1 store pick-up, 2 express); both stay on a failed lookup. */
        public void loadDeliveryTypes(String ppids) {
            new OrderApi(mContext).getDeliveryTypes(mContext, ppids, new ActivityJsonCallback<List<ReservationTypeEntity>>(mContext, new GenericsSerializer()) {
                @Override
                public void onError(Call call, Exception e, int callId) {
                    quoteWhenLoaded();
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                    // Each flag is set when any returned type matches that mode.
                    boolean store = false;
                    boolean express = false;
                    for (ReservationTypeEntity type : (List<ReservationTypeEntity>) data) {
                        store |= type.getType() == MODE_STORE;
                        express |= type.getType() == MODE_ADDRESS;
                    }
                    RadioButton expressButton = findViewById(R.id.rb_express);
                    storeButton.setVisibility(store ? View.VISIBLE : View.GONE);
                    expressButton.setVisibility(express ? View.VISIBLE : View.GONE);
                    // When the current mode is not offered and the other one is, the other button
                    // is checked; that fires the radio listener, which switches deliveryMode. When
                    // neither type is offered, both buttons hide and the mode stays as it is.
                    if (!express && store && deliveryMode == MODE_ADDRESS) {
                        storeButton.setChecked(true);
                    } else if (!store && express && deliveryMode == MODE_STORE) {
                        expressButton.setChecked(true);
                    }
                    // Clears the delivery-types wait, after a success as after a failure.
                    quoteWhenLoaded();
                }
            });
        }

        /** A new city: kept, and the order re-quoted when reload. */
        public void updateCity(String name, int id, boolean reload) {
            cityName = name;
            cityId = id;
            // The city is always kept; a re-quote also needs reload and a bound order.
            if (reload && ppidBuilder != null) {
                setDeliveryInfo(ppidBuilder.toString(), deliveryMode, deliveryIdValue, deliveryRemarkValue);
            }
        }
    }
}
