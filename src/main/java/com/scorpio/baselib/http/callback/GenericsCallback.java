/*
 * Splits the response body into a payload and optional extras through validateReponse. It then
 * parses the payload with the serializator into the subclass's type argument and unpacks the
 * result on the main thread into onSucc or onCache. The parse returns an array of payload,
 * extraData and extraMsg, which the deliver methods read back by position.
 */
package com.scorpio.baselib.http.callback;

import android.text.TextUtils;

import java.lang.reflect.Type;

import typeresolve.TypeArgumentResolver;

/**
 * A callback whose validateReponse reads the envelope: it returns
 * {@link #VALIDATE_SUCCESS} (the payload set through setValidateData is parsed into the
 * subclass's type argument and given to onSucc), {@link #VALIDATE_TRUNCATED} (nothing is
 * delivered) or a message, which reaches onError. Success without a payload is an error too.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    public static final String VALIDATE_SUCCESS = "error_msg_validate_onSuccess";
    public static final String VALIDATE_TRUNCATED = "error_msg_validate_onTruncated";

    private final GenericsSerializator serializator;
    private String extraData;
    private String extraMsg;
    private String validateData;
    private int requestCode;

    public GenericsCallback(GenericsSerializator serializator) {
        // Without a serializator, the payload is parsed as JSON.
        this.serializator = serializator == null ? new JsonGenericsSerializator() : serializator;
    }

    public String validateReponse(String response, int id) throws Exception {
        // By default the whole body is the payload and the envelope check always passes.
        setValidateData(response);
        return VALIDATE_SUCCESS;
    }

    /** The type the payload is parsed into: the type argument the subclass gives. */
    protected Type getResultType() {
        return TypeArgumentResolver.INSTANCE.findTypeArgument(getClass(), 0, false);
    }

    /**
     * Synchronized, and the fields are reset first, because the extra fields are shared between
     * parses: a cached body is parsed on the caller's thread and the network body on OkHttp's.
     */
    @Override
    public synchronized Object parseNetworkResponse(String body, int id) throws Exception {
        extraData = null;
        extraMsg = null;
        validateData = null;
        String msg = validateReponse(body, id);
        if (VALIDATE_TRUNCATED.equals(msg)) {
            return null;
        }
        // A null or empty message counts as success and falls through to the payload check.
        if (!VALIDATE_SUCCESS.equals(msg) && !TextUtils.isEmpty(msg)) {
            throw new Exception(msg);
        }
        if (validateData == null) {
            throw new Exception(TextUtils.isEmpty(extraMsg) ? "数据为空" : extraMsg);
        }
        // With the default JSON serializator, a String result type hands the payload text on
        // unchanged as element 0.
        return new Object[]{serializator.transform(validateData, getResultType()), extraData, extraMsg};
    }

    @Override
    public void deliverResult(Object result, int id) {
        // A truncated response was parsed to null, so nothing is delivered.
        if (result != null) {
            Object[] r = (Object[]) result;
            onSucc(r[0], (String) r[1], (String) r[2], id);
        }
    }

    @Override
    public void deliverCache(Object result, int id) {
        if (result != null) {
            Object[] r = (Object[]) result;
            // onCache gets the payload and extraData only; extraMsg is not passed.
            onCache(r[0], (String) r[1], id);
        }
    }

    public abstract void onSucc(Object data, String extraData, String extraMsg, int id);

    public void onCache(Object data, int id) {
    }

    public void onCache(Object data, String extraData, int id) {
        onCache(data, id);
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setValidateData(String validateData) {
        this.validateData = validateData;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
