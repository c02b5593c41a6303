/*
 * Sends each bank-card request of the three contracts it implements to ApiUrls.getWebApiUrl() plus
 * CARD plus an endpoint path, and hands the parsed answer to the caller's ActivityJsonCallback. No
 * state is kept between calls. Requests that take a Context are tagged with it; onCardData, the
 * card-detail onBind and onVerify are not.
 */
package installment.api;

import android.content.Context;

import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.data.UserBankData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

import config.ApiUrls;
import finance.contract.BankCardContract;
import finance.contract.BankCardListContract;
import finance.contract.TransferContract;

/**
 * The bank cards of the credit account: the card list (unbind / bind again), binding a new card
 * after an SMS code to its reserved phone, and binding a card by bank code with an SMS code.
 */
public class BankCardManageApi implements BankCardListContract.BankCardListCallback,
        BankCardContract.BankCardCallback, TransferContract.TransferCallback {
    /**
     * Shared path prefix: with "list/v1" the list comes from getWebApiUrl() +
     * "installment/bankCard/list/v1".
     */
    private static final String CARD = "installment/bankCard/";

    @Override
    public void onLoad(Context context, ActivityJsonCallback<List<BankCardEntity>> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CARD + "list/v1").tag(context).build().execute(callback);
    }

    /**
     * Unbind and rebind differ only in their path. Both send just the bindId of one card.
     */
    @Override
    public void onUnbind(Context context, String bindId, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CARD + "unbind/v1")
                .addParam("bindId", bindId).tag(context).build().execute(callback);
    }

    @Override
    public void onBind(Context context, String bindId, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CARD + "rebind/v1")
                .addParam("bindId", bindId).tag(context).build().execute(callback);
    }

    @Override
    public void onCardData(ActivityJsonCallback<UserBankData> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + CARD + "userData/v1").build().execute(callback);
    }

    /**
     * Sends the same four card fields as onVerify plus the SMS code. The overload that takes a
     * Context rebinds by bindId instead.
     */
    @Override
    public void onBind(String userName, String cardNo, String creditID, String reservePhone, String code, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CARD + "bind/v1")
                .addParam("userName", userName)
                .addParam("cardNo", cardNo)
                .addParam("creditID", creditID)
                .addParam("reservePhone", reservePhone)
                .addParam("code", code)
                .build().execute(callback);
    }

    /**
     * Posts the card fields without a code to verify/v1.
     */
    @Override
    public void onVerify(String userName, String cardNo, String creditID, String reservePhone, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CARD + "verify/v1")
                .addParam("userName", userName)
                .addParam("cardNo", cardNo)
                .addParam("creditID", creditID)
                .addParam("reservePhone", reservePhone)
                .build().execute(callback);
    }

    @Override
    public void onCode(Context context, String tel, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CARD + "sendCode/v1")
                .addParam("tel", tel).tag(context).build().execute(callback);
    }

    /**
     * Unlike onBind, this sends the name, bank name, identity number, bank code and card number
     * together with the code to add/v1.
     */
    @Override
    public void onTransfer(Context context, String name, String bankName, String idNum, String bankCode, String bankNum, String code, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + CARD + "add/v1")
                .addParam("name", name)
                .addParam("bankName", bankName)
                .addParam("idNum", idNum)
                .addParam("bankCode", bankCode)
                .addParam("bankNum", bankNum)
                .addParam("code", code)
                .tag(context).build().execute(callback);
    }
}
