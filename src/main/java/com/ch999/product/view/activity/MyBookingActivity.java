/*
 * Builds its list in code: onCreate puts a vertical LinearLayout inside a ScrollView and asks the
 * ProductCartPresenter for the bookings. The answers come back through the ProductDetailView
 * callbacks: onSucc rebuilds the rows, onFail shows a toast, and showMessage shows a toast and
 * then asks for the list again.
 */
package com.ch999.product.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ch999.commonUI.ToastUtil;
import com.ch999.product.data.MyAppointmentEntity;
import com.ch999.product.presenter.ProductCartPresenter;

import java.util.List;

import app.product.ProductDetailView;
import router.RoutePath;

/**
 * My bookings (the appointment dialog's "我的预约" link): each booked product with its time, and a
 * cancel that deletes the booking.
 */
@RoutePath(value = {"myBooking", "https://:host/member/mybooking"})
public class MyBookingActivity extends AppCompatActivity implements ProductDetailView {
    private final ProductCartPresenter presenter = new ProductCartPresenter(this);
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的预约");
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);
        presenter.loadMyAppointments(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSucc(Object response) {
        // Clearing first makes each reload replace the rows instead of adding to them. The
        // response must be a List of MyAppointmentEntity.
        list.removeAllViews();
        for (MyAppointmentEntity booking : (List<MyAppointmentEntity>) response) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            name.setText(booking.name + "  " + booking.time);
            // With width 0 and weight 1, the name takes all the remaining width, and the cancel
            // text keeps its own width at the end of the row.
            name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView cancel = new TextView(this);
            cancel.setText("取消预约");
            // The booking's id goes to the presenter's loadCartInfo. The screen changes only
            // through the callbacks that follow.
            cancel.setOnClickListener(v -> presenter.loadCartInfo(this, booking.id));
            row.addView(name);
            row.addView(cancel);
            list.addView(row);
        }
        // True only when the response list was empty, because the loop adds one row for each
        // booking.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("暂无预约");
            list.addView(empty);
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtil.show(this, error);
    }

    /** A cancelled booking: its message, then the list again. */
    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
        presenter.loadMyAppointments(this);
    }
}
