package com.ch999.jiujibase.preseter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.data.MapPoiEntity;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.utils.GpsLocation;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Passes location lookups from ServiceRequests to a LocationView. Success goes to showMapPoi or
 * showCity. Failure goes to the matching error method with the exception's message, which can be
 * null.
 */
public class LocationPresenter {
    private LocationView view;
    private Context context;
    private ServiceRequests request;

    public LocationPresenter(Context context, LocationView view) {
        this.context = context;
        this.view = view;
        request = new ServiceRequests();
    }

    public void loadMapPoi(GpsLocation location) {
        request.getAddressByMap(location, new ObjectCallback<MapPoiEntity>(com.blankj.utilcode.util.a_2.P()) {
            @Override
            public void onSucc(MapPoiEntity data, @Nullable String result, @Nullable String resultNote, int code) {
                view.showMapPoi(data);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                view.showPoiError(e.getMessage());
            }
        });
    }

    /**
     * Uses the context passed here, not the one given to the constructor, for both the request and
     * its callback.
     */
    public void loadLocationCity(Context context, String lat, String lng) {
        request.getLocationCity(context, lat, lng, new ActivityJsonCallback<LocationCity>(context, new ResponseParser()) {
            @Override
            public void onSucc(@NotNull Object data, @Nullable String result, @Nullable String resultNote, int code) {
                // The callback hands over an untyped Object, and this cast relies on the response
                // being parsed as a LocationCity.
                view.showCity((LocationCity) data);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                view.showCityError(e.getMessage());
            }
        });
    }

    public interface LocationView {

        void showPoiError(String msg);

        void showMapPoi(MapPoiEntity poi);

        void showCity(LocationCity city);

        void showCityError(String msg);
    }
}
