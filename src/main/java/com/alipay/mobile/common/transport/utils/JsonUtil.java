package com.alipay.mobile.common.transport.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
	
	/**
	 * <p>Parse json object from json string.</p>
	 * 
	 * @param value json string.
	 * @return If parse successfully, return json object. Otherwise return null.
	 */
	public static final JSONObject parseJsonObject(String value) {
		// Null and empty input return null without a report. Only a parse failure is reported,
		// with the full input in the message.
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			return new JSONObject(value);
		} catch (Throwable e) {
			JSONException jsonException = new JSONException(
					"Parse json error. value=" + value);
			jsonException.initCause(e);
			ErrorLogger.report("JSONUtil", jsonException);
			return null;
		}
	}

}
