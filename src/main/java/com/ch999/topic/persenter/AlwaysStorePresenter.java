/*
 * Requests a list of AlwaysStoreData through ShopApi.getFrequentStores and moves an
 * IAlwaysStoreView through its loading, content, empty and error states. requestAlwaysStore sends
 * the request, and both its onCache and onSucc handlers pass a non-null list to
 * processAlwaysStoreList. That method builds each store's serviceStr on an IO thread and delivers
 * the list on the Android main thread. The single subscription field holds the newest processing
 * pipeline, so a new result cancels an unfinished earlier one. detachView cancels the context's
 * pending HTTP requests and that pipeline.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.iterface.AlwaysStoreInterface;
import com.scorpio.baselib.http.HttpManager;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import okhttp3.Call;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import shop.api.ShopApi;

public class AlwaysStorePresenter implements AlwaysStoreInterface.IAlwaysStorePresenter {
    private ShopApi model;
    private Context context;
    private AlwaysStoreInterface.IAlwaysStoreView view;
    /**
     * Pipeline from the most recent processAlwaysStoreList call; it is replaced on each call and
     * cancelled by detachView.
     */
    private Subscription subscription;

    public AlwaysStorePresenter(Context context, AlwaysStoreInterface.IAlwaysStoreView view) {
        this.context = context;
        this.view = view;
        model = new ShopApi();
    }

    @Override
    public void requestAlwaysStore() {
        model.getFrequentStores(context, new ActivityJsonCallback<List<AlwaysStoreData>>(context, new ResponseParser()) {
            @Override
            public void onCache(Object data, String msg, int code) {
                // The base handler is called before the list is processed, and a null payload
                // falls back to the empty view.
                super.onCache(data, msg, code);
                if (data != null) {
                    List<AlwaysStoreData> list = (List<AlwaysStoreData>) data;
                    processAlwaysStoreList(list);
                } else {
                    // Without data no pipeline runs, so loading has to be hidden here directly.
                    view.showEmptyView();
                    view.hideLoading();
                }
            }

            @Override
            public void onSucc(Object data, String simpleMsg, String msg, int code) {
                if (data != null) {
                    List<AlwaysStoreData> list = (List<AlwaysStoreData>) data;
                    processAlwaysStoreList(list);
                } else {
                    view.showEmptyView();
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the error view and leaves any running pipeline untouched.
                view.showErrorView();
                view.hideLoading();
            }
        });
    }

    private void processAlwaysStoreList(List<AlwaysStoreData> list) {
        // A still-running pipeline is cancelled so that it cannot deliver after this newer one,
        // for example the run started by onCache when onSucc arrives before it finishes.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // joins each store's services into a display string off the main thread
        subscription = Observable.create(new Observable.OnSubscribe<List<AlwaysStoreData>>() {

            @Override
            public void call(Subscriber<? super List<AlwaysStoreData>> subscriber) {
                for (AlwaysStoreData alwaysBean : list) {
                    // Each service is followed by a space, so services {"A","B"} give "A B " with
                    // a trailing space, and a null service list gives an empty string.
                    StringBuilder serviceEntity = new StringBuilder("");
                    if (alwaysBean.getService() != null) {
                        for (String s : alwaysBean.getService()) {
                            serviceEntity.append(s).append(" ");
                        }
                    }
                    // The items are changed in place, so the same list object is emitted to the
                    // view.
                    alwaysBean.setServiceStr(serviceEntity.toString());
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AlwaysStoreData>>() {
                    @Override
                    public void call(List<AlwaysStoreData> alwaysBeans) {
                        // An empty list is shown as the empty view rather than content, and
                        // hideLoading runs in both cases.
                        if (alwaysBeans.size() > 0) {
                            view.getAlwaysStoreSuccess(alwaysBeans);
                            view.showContentView();
                        } else {
                            view.showEmptyView();
                        }
                        view.hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Exceptions raised inside the OnSubscribe body, such as one from a
                        // getter, are delivered here on the main thread.
                        view.showErrorView();
                        view.hideLoading();
                    }
                });
    }


    @Override
    public void detachView() {
        try {
            // Cancellation is wrapped so that a failure there still lets the finally block
            // unsubscribe the pipeline; the exception itself is dropped.
            new HttpManager().cancelRequests(context);
        } catch (Exception e) {

        } finally {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
