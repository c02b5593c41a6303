package com.ch999.lib.evlazo.request

import android.content.Context
import android.net.Uri
import com.ch999.lib.evlazo.config.HttpConfig
import converter.ResponseBodyConverter
import java.io.File
import java.lang.reflect.Type

/**
 * What an executor needs to run a request.
 */
interface RequestBase {
    val config: HttpConfig
    val url: String
    val method: String
    val tag: String?
    val params: Map<String, Any?>
    val headers: Map<String, String>
    val body: Any?
    val file: File?
    val uri: Pair<Context, Uri>?
    val connectTimeoutMillis: Long
    val readTimeoutMillis: Long
    val writeTimeoutMillis: Long
    val useCache: Boolean
    val writeCache: Boolean
    val maxCacheTimeSeconds: Long

    /** The envelope type the body is parsed into: BaseGenericResponse of the data type. */
    val responseType: Type
    val responseBodyConverter: ResponseBodyConverter
}
