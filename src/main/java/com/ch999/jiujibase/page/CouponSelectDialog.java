/*
 * Drives the coupon picker in a fixed order: setData stores the order's parameters, show sends
 * them to CouponRequest.queryCoupons, and a successful answer reaches showList, which builds a
 * single-choice AlertDialog. A pick first goes to the activity, if it implements
 * OnCouponSelectedListener, and then to onChange. Until setData is called, every string parameter
 * is null and every number is 0.
 */
package com.ch999.jiujibase.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.request.CouponRequest;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;

/**
 * The coupon picker of the confirm page: queries the coupons the order can use (with the order's
 * delivery and options), lists them with "不使用优惠券", tells the page the code picked (when it is an
 * {@link OnCouponSelectedListener}) and then runs onChange so the page re-quotes.
 */
public class CouponSelectDialog {
    /** The page that keeps the chosen coupon code. */
    public interface OnCouponSelectedListener {
        void onCouponSelected(String code);
    }

    private final Context context;
    private final Activity activity;
    /**
     * These fields are forwarded unchanged to queryCoupons; the dialog itself reads only coupon
     * (for the current code) and onChange.
     */
    private String ids, type, keyword, deliveryId, deliveryRemark, mode, newCode, promoIds;
    private CouponBean coupon;
    private boolean couponEnabled, quickPickup;
    private int tradeInReduce, couponStatus, sourceType;
    private Function0<Unit> onChange;

    public CouponSelectDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Returns this so a caller can write setData(...).show() in one chain.
     */
    public CouponSelectDialog setData(String ids, String type, String keyword, String deliveryId, String deliveryRemark,
                                      String mode, CouponBean coupon, String newCode, boolean couponEnabled,
                                      int tradeInReduce, int couponStatus, boolean quickPickup, String promoIds,
                                      int sourceType, Function0<Unit> onChange) {
        this.ids = ids;
        this.type = type;
        this.keyword = keyword;
        this.deliveryId = deliveryId;
        this.deliveryRemark = deliveryRemark;
        this.mode = mode;
        this.coupon = coupon;
        this.newCode = newCode;
        this.couponEnabled = couponEnabled;
        this.tradeInReduce = tradeInReduce;
        this.couponStatus = couponStatus;
        this.quickPickup = quickPickup;
        this.promoIds = promoIds;
        this.sourceType = sourceType;
        this.onChange = onChange;
        return this;
    }

    public void show() {
        // A null coupon sends "" as the currently selected code.
        String selected = coupon == null ? "" : coupon.getSelectCode();
        new CouponRequest().queryCoupons(context, type, ids, selected, newCode, mode, deliveryId, deliveryRemark,
                couponEnabled, tradeInReduce, couponStatus, keyword, quickPickup, promoIds, sourceType,
                new ActivityJsonCallback<CouponBean>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast with the exception message appears; no dialog is
                        // shown and onChange does not run.
                        ToastUtil.show(context, e.getMessage());
                    }

                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        showList((CouponBean) data);
                    }
                });
    }

    private void showList(CouponBean bean) {
        // The answer can arrive after the activity has started finishing, and building a dialog on
        // a closing window would fail, so the list is dropped.
        if (activity.isFinishing()) {
            return;
        }
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Row 0 is always "no coupon" with code "", so row i of the dialog maps to codes.get(i)
        // and the server's item k lands at row k + 1.
        codes.add("");
        names.add("不使用优惠券");
        int checked = 0;
        if (bean != null && bean.getList() != null) {
            for (CouponBean.ListBean item : bean.getList()) {
                // codes.size() before the add is the row this item is about to take. If the second
                // coupon is selected, checked becomes 2. With no selected coupon the dialog
                // preselects row 0, and with several the last one wins.
                if (item.isSelected()) {
                    checked = codes.size();
                }
                codes.add(item.getCode());
                // A coupon named "Spring" with price "20" is listed as "Spring  -¥20".
                names.add(item.getName() + "  -¥" + item.getPrice());
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择优惠券")
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    // The dialog closes on the first tap. Picking row 0 passes "" to the listener.
                    // onChange runs even when the activity is not a listener.
                    dialog.dismiss();
                    if (activity instanceof OnCouponSelectedListener) {
                        ((OnCouponSelectedListener) activity).onCouponSelected(codes.get(which));
                    }
                    if (onChange != null) {
                        onChange.invoke();
                    }
                })
                .show();
    }
}
