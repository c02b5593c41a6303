/*
 * Loads a city's stores near a location and lets the user pick one from a single-choice dialog.
 * updateArea sends the request and, on success, passes the stores to showStores; on failure it
 * shows a toast. showStores replaces any dialog still open, so repeated calls leave only one. The
 * tapped store goes to the listener after its dialog closes.
 */
package com.ch999.jiujibase.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ch999.jiujibase.data.StoreBean;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Lets the user pick a store of an area: loads the area's stores near the user and lists them in
 * a dialog; the store tapped goes to the listener.
 */
public class CartChoseStoreDialogHelper {
    private final Context context;
    private final String providerId;
    private final String providerType;
    private final int checkedPosition;
    private final boolean cancelable;
    private final String type;
    private final OnStoreClickListener listener;
    private final ServiceRequests requests = new ServiceRequests();
    private String cityId;
    /**
     * The dialog now on screen, kept so a newer list replaces it instead of stacking a second one.
     */
    private AlertDialog dialog;

    public CartChoseStoreDialogHelper(Context context, String cityId, String providerId, String providerType,
                                      int checkedPosition, boolean cancelable, String type, boolean needWaterMark,
                                      OnStoreClickListener listener) {
        this.context = context;
        this.cityId = cityId;
        this.providerId = providerId;
        this.providerType = providerType;
        this.checkedPosition = checkedPosition;
        this.cancelable = cancelable;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Loads the stores of the area (an empty one: the last area) near (lat, lng), the stored
     * location when these are empty, and shows them.
     */
    public void updateArea(String cityId, String lat, String lng) {
        if (!TextUtils.isEmpty(cityId)) {
            this.cityId = cityId;
        }
        Map<String, String> params = new HashMap<>();
        // lat and lng are sent only as a pair; with just one of them given, neither goes into
        // params.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            params.put("lat", lat);
            params.put("lng", lng);
        }
        requests.getCityAndNearStore(context, this.cityId, providerId, providerType, type, "", params,
                new ActivityJsonCallback<StoryInfoEntity>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Some exceptions carry no message, so toString becomes the toast text
                        // instead.
                        Toast.makeText(context, e.getMessage() != null ? e.getMessage() : e.toString(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSucc(Object response, String extra, String extraMsg, int id) {
                        // The response is cast to StoryInfoEntity. A null or empty store list then
                        // opens no dialog.
                        showStores(((StoryInfoEntity) response).getStores());
                    }
                });
    }

    private void showStores(List<StoreBean> stores) {
        // With no stores, nothing new is shown and a dialog already open stays as it is.
        if (stores == null || stores.isEmpty()) {
            return;
        }
        String[] names = new String[stores.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stores.get(i).getName();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setSingleChoiceItems(names, checkedPosition < names.length ? checkedPosition : -1, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        // which indexes names, built in the same order as stores, so it picks the
                        // store the user tapped.
                        listener.onStoreClick(stores.get(which));
                    }
                })
                .show();
    }

    public interface OnStoreClickListener {
        void onStoreClick(StoreBean storeBean);
    }
}
