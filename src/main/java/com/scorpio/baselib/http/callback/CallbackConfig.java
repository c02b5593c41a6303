package com.scorpio.baselib.http.callback;

/**
 * The JSON payload parser under the name some callers give it.
 */
public class CallbackConfig extends JsonGenericsSerializator {
}
