package com.ch999.jiujibase.util;

import android.content.Context;

import com.scorpio.baselib.http.callback.Callback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import java.lang.reflect.Type;

import okhttp3.Call;
import typeresolve.TypeArgumentResolver;

/**
 * A callback whose payload arrives typed: the answer is validated as ActivityJsonCallback does
 * (envelopes, login on 1000) and parsed with fastjson into the subclass's type argument.
 */
public abstract class ObjectCallback<T> extends Callback<T> {
    private final ActivityJsonCallback<T> validator;

    public ObjectCallback(Context context) {
        final Type type = TypeArgumentResolver.INSTANCE.findTypeArgument(getClass(), 0, false);
        validator = new ActivityJsonCallback<T>(context, new JsonGenericsSerializator()) {
            @Override
            protected Type getResultType() {
                return type;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                ObjectCallback.this.onSucc((T) data, extraData, extraMsg, id);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCache(Object data, int id) {
                ObjectCallback.this.onCache((T) data, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ObjectCallback.this.onError(call, e, id);
            }
        };
    }

    @Override
    public Object parseNetworkResponse(String body, int id) throws Exception {
        return validator.parseNetworkResponse(body, id);
    }

    @Override
    public void deliverResult(Object result, int id) {
        validator.deliverResult(result, id);
    }

    @Override
    public void deliverCache(Object result, int id) {
        validator.deliverCache(result, id);
    }

    public abstract void onSucc(T data, String extraData, String extraMsg, int id);

    public void onCache(T data, int id) {
    }
}
