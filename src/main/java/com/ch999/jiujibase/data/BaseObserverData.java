package com.ch999.jiujibase.data;

import android.content.Context;

import com.ch999.commonUI.ToastUtil;

/**
 * Result carried by the view models' LiveData: success with data (or a message), or failure with
 * a message and, when there was one, the exception.
 */
public class BaseObserverData<T> {
    private boolean succ;
    private T data;
    private String msg;
    private Throwable throwable;

    public static <T> BaseObserverData<T> obtainSuccData(T data) {
        BaseObserverData<T> d = new BaseObserverData<>();
        d.succ = true;
        d.data = data;
        return d;
    }

    public static <T> BaseObserverData<T> obtainSuccMsg(String msg) {
        BaseObserverData<T> d = new BaseObserverData<>();
        d.succ = true;
        d.msg = msg;
        return d;
    }

    public static <T> BaseObserverData<T> obtainFailData(String msg) {
        BaseObserverData<T> d = new BaseObserverData<>();
        d.msg = msg;
        return d;
    }

    public static <T> BaseObserverData<T> obtainFailData(Throwable e) {
        BaseObserverData<T> d = obtainFailData(e == null ? null : e.getMessage());
        d.throwable = e;
        return d;
    }

    public boolean isSucc() {
        return succ;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** Shows the failure text as a toast. */
    public void toastErrorMsg(Context context) {
        ToastUtil.show(context, msg);
    }

    /** Where a view model keeps the server's extra JSON and the id of the request source. */
    private String extra;
    private int id;
    private boolean fromCache;

    public static <T> BaseObserverData<T> obtainSuccData(T data, boolean fromCache) {
        BaseObserverData<T> d = obtainSuccData(data);
        d.fromCache = fromCache;
        return d;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
