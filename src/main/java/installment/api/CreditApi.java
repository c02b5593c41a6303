/*
 * Issues every credit-account request as one GET or POST under ApiUrls.getWebApiUrl() plus CREDIT,
 * passing the parsed answer to the caller's ActivityJsonCallback. The three static methods stand
 * outside the contracts and tag their requests with a Context; the contract callbacks tag nothing.
 * The three onLoad overloads serve different contracts and differ only in their parameters: an int
 * bill type, an order id, or an order id with a pay password.
 */
package installment.api;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import java.util.ArrayList;

import config.ApiUrls;
import finance.contract.BillListContract;
import finance.contract.ConsumePaymentContract;
import finance.contract.CurrentBillContract;
import finance.contract.PaymentDetailContract;
import finance.contract.RecordContract;

/**
 * The credit account: application info, bills (all, current, submitting), repayments, consumption
 * orders (detail, payment with the pay password) and records.
 */
public class CreditApi implements BillListContract.BillListCallback, CurrentBillContract.CurrentBillCallback,
        PaymentDetailContract.PaymentDetailCallback, RecordContract.RecordCallback,
        ConsumePaymentContract.ConsumePaymentCallback {
    /**
     * Shared prefix: "bill/list/v1" becomes getWebApiUrl() + "installment/bill/list/v1".
     */
    private static final String CREDIT = "installment/";

    /**
     * This method and getUserCreditInfo are parameterless GETs that differ only in path and answer
     * type.
     */
    public static void getRepayments(Context context, ActivityJsonCallback<RepaymentsEntity> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "repayments/v1").tag(context).build().execute(callback);
    }

    public static void getUserCreditInfo(Context context, ActivityJsonCallback<UserCreditInfoEntity> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "creditInfo/v1").tag(context).build().execute(callback);
    }

    /**
     * All five fields go out as plain form parameters in one POST to creditInfo/save/v1. The
     * answer is text.
     */
    public static void saveCreditInfo(Context context, String idCardNum, String name, String bdProvinceCode, String bdCity, String schoolName, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CREDIT + "creditInfo/save/v1")
                .addParam("idCardNum", idCardNum)
                .addParam("name", name)
                .addParam("bdProvinceCode", bdProvinceCode)
                .addParam("bdCity", bdCity)
                .addParam("schoolName", schoolName)
                .tag(context).build().execute(callback);
    }

    @Override
    public void onLoaded(ActivityJsonCallback<ArrayList<AllBillEntity>> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "bill/list/v1").build().execute(callback);
    }

    @Override
    public void onLoad(int type, ActivityJsonCallback<CurrentBillEntity> callback) {
        // type goes out as an integer parameter named "type".
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "bill/current/v1")
                .addIntParam("type", type).build().execute(callback);
    }

    @Override
    public void onSubmit(String[] ids, ActivityJsonCallback<String> callback) {
        // The ids are sent as one comma-joined string: {"12", "15"} becomes "12,15", and an empty
        // array sends an empty value.
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CREDIT + "bill/submit/v1")
                .addParam("ids", TextUtils.join(",", ids)).build().execute(callback);
    }

    /**
     * The order id is the only parameter and is sent as "orderId".
     */
    @Override
    public void onLoad(String orderId, ActivityJsonCallback<PaymentDetailEntity> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "consume/detail/v1")
                .addParam("orderId", orderId).build().execute(callback);
    }

    /**
     * Both record lists are parameterless GETs that differ only in path.
     */
    @Override
    public void onConsumeRecords(ActivityJsonCallback<ArrayList<ConsumeRecordEntity>> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "record/consume/v1").build().execute(callback);
    }

    @Override
    public void onPaymentRecords(ActivityJsonCallback<ArrayList<PaymentRecordEntity>> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CREDIT + "record/payment/v1").build().execute(callback);
    }

    /**
     * Pays the order with the password sent as "payPwd". The answer is a ConsumePaymentEntity.
     */
    @Override
    public void onLoad(String orderId, String payPassWord, ActivityJsonCallback<ConsumePaymentEntity> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CREDIT + "consume/pay/v1")
                .addParam("orderId", orderId).addParam("payPwd", payPassWord).build().execute(callback);
    }
}
