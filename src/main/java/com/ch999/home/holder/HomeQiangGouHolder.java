package com.ch999.home.holder;

import android.os.CountDownTimer;

import com.ch999.home.adapter.QiangGouCategoryAdapter;

/** The flash-sale floor; its host hears of the countdown, the chosen date and the category strips. */
public class HomeQiangGouHolder {
    public interface OnQiangGouListener {
        void setCountDownTimer(CountDownTimer timer);

        void selectQiangGouDate(int count);

        void setCategoryAdapters(QiangGouCategoryAdapter categoryAdapter, QiangGouCategoryAdapter categoryListAdapter);

        void onCategoryClick(int position);

        int getFloorHeaderCount();

        void onCountDownFinish();
    }
}
