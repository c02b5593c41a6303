/*
 * Sends the two booking requests, list and delete, to the main API and delivers the parsed reply
 * to the caller's ActivityJsonCallback. Each request is tagged with the supplied Context.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.MyAppointmentEntity;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

import api.ApiUrls;

public class AppointmentModel {
    /**
     * A GET with no parameters, so the result depends only on the session the HTTP client sends.
     */
    public void loadMyBookings(Context context, ActivityJsonCallback<List<MyAppointmentEntity>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "products/myBooking/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The booking id goes out as an integer form parameter of a POST, and the reply is read as a
     * plain string.
     */
    public void deleteBooking(Context context, int id, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getMainApiUrl() + "products/delMyBooking/v1")
                .addIntParam("id", id)
                .tag(context)
                .build()
                .execute(callback);
    }
}
