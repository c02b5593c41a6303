/*
 * Bridges two UserRequestApi calls to LiveData for the top-up screen. loadPrices fills prices with
 * the amounts offered for a phone number, and submit posts an order for a phone number and face
 * value into order. Either call puts its failure's exception message into the shared message
 * field, so one observer shows errors from both.
 */
package com.ch999.user.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.user.model.CommitOrderRequestEntity;
import com.ch999.user.model.RechargeListEntity;
import com.ch999.user.request.UserRequestApi;

import okhttp3.Call;

/**
 * The view model ActivityRechargeablePhoneBinding holds: the top-up amounts offered for a number,
 * the submitted top-up order and the last error.
 */
public class RechargeablePhoneViewModel extends ViewModel {
    /**
     * The callbacks use setValue, which LiveData allows only on the main thread.
     */
    public final MutableLiveData<RechargeListEntity> prices = new MutableLiveData<>();
    public final MutableLiveData<CommitOrderRequestEntity> order = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();
    private final UserRequestApi api = new UserRequestApi();

    public void loadPrices(Context context, String phone) {
        api.getRechargeList(context, phone, new ObjectCallback<RechargeListEntity>(context) {
            @Override
            public void onSucc(RechargeListEntity data, String extraData, String extraMsg, int id) {
                prices.setValue(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception message is posted as null.
                message.setValue(e.getMessage());
            }
        });
    }

    /**
     * There is no guard against a request already in flight, so each call to submit issues its own
     * order request.
     */
    public void submit(Context context, String phone, String faceValue) {
        api.submitRechargeOrder(context, phone, faceValue, new ObjectCallback<CommitOrderRequestEntity>(context) {
            @Override
            public void onSucc(CommitOrderRequestEntity data, String extraData, String extraMsg, int id) {
                order.setValue(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                message.setValue(e.getMessage());
            }
        });
    }
}
