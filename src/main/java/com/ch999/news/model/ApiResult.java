/*
 * Wraps a JSON response envelope. `parse` reads `stats` and `msg`, then keeps the payload as raw
 * text from the first key present among `info`, `Data`, `result` and `data`. Callers turn that
 * text into typed objects with Gson, either directly through `getList`/`getObject` or through the
 * Async variants. The Async variants run the same conversion on the RxJava io scheduler and report
 * to a `DataResponse` on the Android main thread. `getList` also stores the parsed array in
 * `jsonArray`, so `getJsonArray` returns null until `getList` has run at least once.
 */
package com.ch999.news.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.scorpio.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ApiResult {

    /**
     * Status code from the response; `isSuccess` treats only 1 as success.
     */
    private int stats;
    private String msg;
    /**
     * Payload kept as unparsed JSON text, whichever of the four keys it came from; conversion
     * happens later on demand.
     */
    private String data;
    private JSONArray jsonArray;

    public ApiResult(int stats, String msg, String data) {
        setStats(stats);setMsg(msg);setData(data);
    }

    /**
     * Key priority is info, Data, result, then data, so
     * `{"stats":1,"msg":"ok","info":[1],"data":"x"}` stores `[1]`. If none of the four keys exist,
     * `getString("data")` gives null. A missing `stats` yields a null Integer, which throws
     * NullPointerException when unboxed into the int constructor parameter.
     */
    public static ApiResult parse(Object response){
        ApiResult result = null;
        JSONObject json = JSON.parseObject(response.toString());
        if(json.containsKey("info")) {
            result = new ApiResult(json.getInteger("stats"), json.getString("msg"), json.getString("info"));
        } else if (json.containsKey("Data")) {
            result = new ApiResult(json.getInteger("stats"), json.getString("msg"), json.getString("Data"));
        } else if (json.containsKey("result")) {
            result = new ApiResult(json.getInteger("stats"), json.getString("msg"), json.getString("result"));
        } else {
            result = new ApiResult(json.getInteger("stats"), json.getString("msg"), json.getString("data"));
        }
        return result;
    }

    public String getData() {
        return data;
    }

    /**
     * Parses the payload as an array with fastjson, then converts each element separately by
     * re-serializing it and handing the text to Gson. An empty array gives an empty list, and
     * every call replaces `jsonArray`.
     */
    public <T> List<T> getList(final Class<T> clazz){
        setJsonArray(JSON.parseArray(getData()));
        List<T> tList = new ArrayList<T>();
        for(int i=0;i<getJsonArray().size();i++){
            tList.add(GsonUtils.fromJson(getJsonArray().getJSONObject(i).toString(),clazz));
        }
        return tList;
    }

    /**
     * getList runs on the io scheduler once the chain is subscribed, so a parse failure
     * reaches onError.
     */
    public <T> void getListAsync(final Class<T> clazz, final DataResponse callback){
        Observable.defer(new Func0<Observable<List<T>>>() {
                    @Override
                    public Observable<List<T>> call() {
                        return Observable.just(getList(clazz));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the localized message is passed on, so `onFail` receives null for
                        // exceptions that carry no message.
                        callback.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(List<T> t) {
                        // The whole list arrives in this single `onNext`, which is why
                        // `onCompleted` has nothing left to do.
                        callback.onSucc(t);
                    }
                });
    }

    /**
     * Gson maps the payload text straight onto `clazz`, so the payload must be a JSON object or
     * value matching that type, not an array.
     */
    public <T> T getObject(final Class<T> clazz){
        return GsonUtils.fromJson(getData(),clazz);
    }

    /**
     * getObject runs on the io scheduler once subscribed, just as in getListAsync.
     */
    public <T> void getObjectAsync(final Class<T> clazz, final DataResponse callback){
        Observable.defer(new Func0<Observable<T>>() {
                    @Override
                    public Observable<T> call() {
                        return Observable.just(getObject(clazz));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onSucc(t);
                    }
                });
    }

    /**
     * Holds the array from the most recent `getList` call, and null before the first call.
     */
    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public String getMsg() {
        return msg;
    }

    public int getStats() {
        return stats;
    }

    /**
     * Returns the same unparsed payload text as `getData`.
     */
    public String getRawData() {
        return getData();
    }

    /**
     * Any code other than 1, including 0 and negatives, counts as failure.
     */
    public boolean isSuccess() {
        return stats == 1;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        return "Result{" +
                "stats=" + stats +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", jsonArray=" + jsonArray +
                '}';
    }
}
