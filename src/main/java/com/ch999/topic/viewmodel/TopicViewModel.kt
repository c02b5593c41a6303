/*
 * Fetches a store's location through ShopApi and publishes the outcome as LiveData.
 * loadShopLocation sends the request, and its callback writes either a success wrapper holding the
 * bean or a failure wrapper with a message into one shared MutableLiveData, which observers reach
 * through getShopInfoResult.
 */
package com.ch999.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.topic.model.ShopLocationInfoBean

import okhttp3.Call

import shop.api.ShopApi

import com.blankj.utilcode.util.ActivityUtils

class TopicViewModel : ViewModel() {

    /**
     * 数据
     */
    private val mDataControl by lazy { ShopApi() }

    private fun getDataControl() = mDataControl

    /**
     * 门店定位信息
     */
    private val mShopInfoResult = MutableLiveData<BaseObserverData<ShopLocationInfoBean>>()

    fun getShopInfoResult(): MutableLiveData<BaseObserverData<ShopLocationInfoBean>> {
        return mShopInfoResult
    }

    fun loadShopLocation(storeId: String, xtenant: String?) {
        getDataControl().getShopLocationInfo(
            storeId, xtenant,
            object : ObjectCallback<ShopLocationInfoBean>(ActivityUtils.getTopActivity()) {
                override fun onSucc(bean: ShopLocationInfoBean?, text: String?, extraText: String?, id: Int) {
                    // A successful call that returns no bean is still reported as a failure, so
                    // observers handle empty and errored responses through the same failure state.
                    if (bean == null) {
                        getShopInfoResult().value =
                            BaseObserverData.obtainFailData("没有查询到门店位置信息")
                    } else {
                        getShopInfoResult().value = BaseObserverData.obtainSuccData(bean)
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    getShopInfoResult().value = BaseObserverData.obtainFailData("获取门店位置信息失败")
                }
            })
    }
}
