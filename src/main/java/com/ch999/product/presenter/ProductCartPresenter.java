/*
 * Wraps three requests for the product detail view. Adding to the basket goes through
 * ServiceRequests; deleting and listing bookings go through an AppointmentModel. All three report
 * failures as view.onFail with the exception's message, and report successes as a message or as
 * raw data.
 */
package com.ch999.product.presenter;

import android.content.Context;

import app.product.ProductDetailView;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.MyAppointmentEntity;
import com.ch999.product.model.AppointmentModel;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import java.util.List;

import okhttp3.Call;

public class ProductCartPresenter  {

    private ProductDetailView view;
    private AppointmentModel model;
    private ServiceRequests request;

    public ProductCartPresenter(ProductDetailView view){
        this.view = view;
        model = new AppointmentModel();
        request = new ServiceRequests();
    }

    /**
     * i and number go unchanged to addToBasket. Success shows a fixed confirmation text rather
     * than anything from the response.
     */
    public void addToCart(Context context, int i, int number){
            request.addToBasket(context, i, number, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // getMessage can be null, and that null goes straight to onFail.
                    view.onFail(e.getMessage());
                }

                @Override
                public void onSucc(Object o, String s, String s1, int i) {
                    view.showMessage("添加成功");
                }
            });
    }

    /**
     * Calls the model's deleteBooking with i and shows the server's result, through toString, as
     * the message.
     */
    public void loadCartInfo(Context context, int i) {
            model.deleteBooking(context, i, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    view.onFail(e.getMessage());
                }

                @Override
                public void onSucc(Object o, String s, String s1, int i) {
                    view.showMessage(o.toString());
                }
            });
    }

    public void loadMyAppointments(Context context) {
        // The bookings list is handed to view.onSucc as the raw parsed object, without a cast.
        model.loadMyBookings(context, new ActivityJsonCallback<List<MyAppointmentEntity>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.onSucc(o);
            }
        });
    }
}
