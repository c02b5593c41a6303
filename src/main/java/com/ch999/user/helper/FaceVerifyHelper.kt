/*
 * Wraps the Alipay face verification SDK in a lazily created process-wide instance. setup and
 * markPrivacyAgreed pass straight through to MPVerifyService. startFaceVerify builds a service for
 * the given activity, sends the certifyId with a fixed bizCode, and hands the SDK's result map to
 * the caller's callback. release only drops the held service reference.
 */
package com.ch999.user.helper

import android.app.Activity
import android.content.Context
import com.alipay.mobile.android.verify.sdk.MPVerifyService
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.alipay.mobile.android.verify.sdk.interfaces.IService
import java.util.HashMap

/**
 * 服务注册 面容刷脸认证 工具类
 */
class FaceVerifyHelper {
    private var service: IService? = null

    companion object {
        private var instance: FaceVerifyHelper? = null
        /**
         * Checks twice around a class-level lock, so concurrent first calls create a single
         * instance.
         */
        fun getInstance(): FaceVerifyHelper {
            if (instance == null) {
                synchronized(FaceVerifyHelper::class.java) {
                    if (instance == null) {
                        instance = FaceVerifyHelper()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 释放 Service
     */
    fun release() {
        service = null
    }

    /**
     * 初始化刷脸 SDK
     */
    fun setup(context: Context) {
        MPVerifyService.setup(context)
    }

    /**
     * 标记用户已同意隐私政策
     */
    fun markPrivacyAgreed(context: Context) {
        // Uses the application context, so an activity passed here is not the context handed on.
        MPVerifyService.markUserAgreedPrivacyPolicy(context.applicationContext)
    }

    /**
     * 发起刷脸，内部创建验证服务
     */
    fun startFaceVerify(activity: Activity, certifyId: String, callback: (result: Map<String, String>) -> Unit) {
        // Each call replaces any earlier service, so release only clears the latest one.
        service = ServiceFactory.create(activity).build()

        // 创建 Map 并设置必要的参数
        val param = HashMap<String, String>()
        param["bizCode"] = "FACE_SDK" // bizCode 标记
        param["certifyId"] = certifyId

        // 启动服务
        service?.startService(
            param
        ) { callbackMap -> callback.invoke(callbackMap) }
    }
}
