package com.ch999.topic.model.iterface;

import com.ch999.topic.model.AlwaysStoreData;

import java.util.List;

/**
 * The frequent-stores list: its presenter and the screen it reports to.
 */
public interface AlwaysStoreInterface {

    interface IAlwaysStorePresenter {
        void requestAlwaysStore();

        void detachView();
    }

    interface IAlwaysStoreView {
        void getAlwaysStoreSuccess(List<AlwaysStoreData> list);

        void showContentView();

        void showEmptyView();

        void showErrorView();

        void hideLoading();
    }
}
