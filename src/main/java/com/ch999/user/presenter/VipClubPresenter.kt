/*
 * Loads the data for a VIP club screen and pushes each result into a VipClubContract.View2.
 * loadVipClub starts a chain. Its success shows the club data, then starts the ad-info and
 * membership-class requests side by side. The ad-info reply, whether it succeeds or fails, then
 * starts the exchange-goods request. Each of these later sections reaches the view through
 * setModuleData with a numeric key, and gets null when its data is missing, empty or failed. The
 * glory system, iPhone VIP status, medal count and per-division product requests run on their own,
 * each with a callback that reports straight to the view.
 */
package com.ch999.user.presenter

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.user.model.ExchangeGoodsListEntity
import com.ch999.user.model.IphoneVipStatusBean
import com.ch999.user.model.MemberShipClassEntity
import com.ch999.user.model.MemberShipProductListEntity
import com.ch999.user.model.MembershipDivisionEntity
import com.ch999.user.model.UserCenterMedalData
import com.ch999.user.model.UserGlorySystemBean
import com.ch999.user.model.VipAdInfoEntity
import com.ch999.user.model.VipClubBean
import com.ch999.user.request.UserRequestApi
import com.ch999.user.request.VipClubContract
import com.ch999.user.request.VipControl
import com.scorpio.baselib.http.HttpClient
import com.scorpio.baselib.http.callback.GenericsSerializer
import okhttp3.Call

// Module keys passed to the view: 5 ad info, 22 welfare info, 17 exchange goods, 8 membership classes
class VipClubPresenter(private val mView: VipClubContract.View2) : VipClubContract.Presenter {

    /**
     * Sends every request on this screen except the medal count.
     */
    private val mVipControl = VipControl()

    /**
     * Used only by loadMedalData.
     */
    private val mUserControl = UserRequestApi()

    /**
     * Gives the view a success flag, with the bean on success and null on error; the callback is
     * bound to whatever activity is on top at call time.
     */
    override fun loadUserGlorySystem(){
        mVipControl.getUserGlorySystem(object : ObjectCallback<UserGlorySystemBean>(ActivityUtils.getTopActivity()){
            override fun onError(call: Call, e: Exception, id: Int) {
                mView.onUserGlorySystemResult(false,null)
            }

            override fun onSucc(response: UserGlorySystemBean, extra: String?, extraMsg: String?, id: Int) {
                mView.onUserGlorySystemResult(true, response)
            }

        })
    }

    /**
     * Cancels requests tagged with this context; any exception is swallowed, so a failed cancel
     * does not break the caller.
     */
    override fun cancelRequests(context: Context) {
        try {
            HttpClient().cancelTag(context)
        } catch (e: Exception) {
            // cancellation failures are ignored
        }
    }

    /**
     * Starts the dependent load chain; each call builds a new GenericsSerializer for its callback.
     */
    override fun loadVipClub(context: Context) {
        val callback = GenericsSerializer()
        mVipControl.getVipClubInfo(context, VipClubCallback(context, this, callback))
    }

    override fun loadIphoneVipStatus(context: Context) {
        val callback = GenericsSerializer()
        mVipControl.getIphoneVipStatus(context, VipStatusCallback(context, this, callback))
    }

    override fun loadMedalData(context: Context) {
        mUserControl.getOnMedalCount(MedalCallback(context, this))
    }

    /**
     * On error it only calls showError, so the ad, exchange and class requests are never started;
     * on success the two follow-up requests run at once, so their modules can arrive in either
     * order.
     */
    private class VipClubCallback(context: Context, private val presenter: VipClubPresenter, callback: GenericsSerializer) : ActivityJsonCallback<VipClubBean>(context, callback) {
        override fun onError(call: Call, e: Exception, id: Int) {
            presenter.showError(e)
        }

        override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
            presenter.showVipClub(response as VipClubBean)
            presenter.loadVipAdInfo()
            presenter.loadMemberShipClass()
        }
    }

    /**
     * The response comes in untyped and is cast to IphoneVipStatusBean before it reaches the view.
     */
    private class VipStatusCallback(context: Context, private val presenter: VipClubPresenter, callback: GenericsSerializer) : ActivityJsonCallback<IphoneVipStatusBean>(context, callback) {
        override fun onError(call: Call, e: Exception, id: Int) {
            presenter.mView.onIphoneVipStatusResult(false, null)
        }

        override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
            presenter.mView.onIphoneVipStatusResult(true, response as IphoneVipStatusBean)
        }
    }

    /**
     * onError is empty, so a failed medal request leaves the view untouched.
     */
    private class MedalCallback(context: Context, val presenter: VipClubPresenter) : ObjectCallback<UserCenterMedalData>(context) {
        override fun onError(call: Call, e: Exception, id: Int) {
        }

        override fun onSucc(response: UserCenterMedalData, extra: String?, extraMsg: String?, id: Int) {
            presenter.mView.setMedalData(response)
        }

    }

    /**
     * The data is set before loading is hidden, and only then is onVipClubLoaded signalled.
     */
    private fun showVipClub(bean : VipClubBean){
        mView.setVipClubData(bean)
        mView.hideLoading()
        mView.onVipClubLoaded()
    }

    /**
     * The exchange-goods load follows either outcome. On failure only module 5 is cleared; on
     * success the exchange request starts before the ad and welfare modules are filled.
     */
    private fun loadVipAdInfo(){
        mVipControl.getVipAdInfo(object : ObjectCallback<VipAdInfoEntity>(ActivityUtils.getTopActivity()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                showError(e)
                mView.setModuleData(5,null)
                loadExchangeGoods()
            }

            override fun onSucc(response: VipAdInfoEntity, extra: String?, extraMsg: String?, id: Int) {
                loadExchangeGoods()
                showAddInfo(response)
                showWelfareInfo(response)
            }

        })
    }


    /**
     * A message containing "Exception", e.g. "java.net.SocketTimeoutException: timeout", is shown
     * as an empty string; any other message, or null, is passed as is.
     */
    private fun showError(e : Exception){
        mView.onLoadFailed()
        mView.hideLoading()
        mView.showErrorMessage(if (e.message?.contains("Exception") == true) "" else e.message)
    }

    /**
     * A null addInfo and an empty addInfo both send null for module 5, so the view gets non-null
     * data only when the list has items.
     */
    private fun showAddInfo(entity: VipAdInfoEntity?){
        entity?.addInfo?: run {
            mView.setModuleData(5,null)
            return
        }
        if(entity?.addInfo?.isEmpty()==true){
            mView.setModuleData(5,null)
        }else {
            mView.setModuleData(5,entity?.addInfo)
        }
    }

    /**
     * Follows the same rule for module 22: null entity, null welfareInfo or an empty welfareInfo
     * all give null.
     */
    private fun showWelfareInfo(entity: VipAdInfoEntity?){
        if(entity==null || entity.welfareInfo.isNullOrEmpty()){
            mView.setModuleData(22,null)
        }else {
            mView.setModuleData(22,entity.welfareInfo)
        }
    }

    /**
     * Module 17 gets the whole response entity, not just the list, and only when exchangeGoods has
     * items.
     */
    private fun loadExchangeGoods(){
        mVipControl.getExchangeGoods(object : ObjectCallback<ExchangeGoodsListEntity>(ActivityUtils.getTopActivity()){
            override fun onError(call: Call, e: Exception, id: Int) {
                showError(e)
                mView.setModuleData(17,null)
            }

            override fun onSucc(response: ExchangeGoodsListEntity, extra: String?, extraMsg: String?, id: Int) {
                if(response.exchangeGoods.isNullOrEmpty()){
                    mView.setModuleData(17,null)
                }else {
                    mView.setModuleData(17,response)
                }
            }

        })
    }

    /**
     * Unlike the other chained loads, an error here does not call showError; it only clears module
     * 8.
     */
    private fun loadMemberShipClass(){
        mVipControl.getMemberShipClass(object : ObjectCallback<MemberShipClassEntity>(ActivityUtils.getTopActivity()){
            override fun onError(call: Call, e: Exception, id: Int) {
                mView.setModuleData(8,null)
            }

            override fun onSucc(response: MemberShipClassEntity, extra: String?, extraMsg: String?, id: Int) {
                if(response.partition.isNullOrEmpty()){
                    mView.setModuleData(8,null)
                }else {
                    mView.setModuleData(8,response)
                }
            }

        })
    }

    /**
     * Requests one page of products for a division, using entity.id and entity.page; the entity is
     * kept in the callback so the view can match the reply to its division.
     */
    fun loadMembershipProducts(context: Context, entity : MembershipDivisionEntity, type : Int){
        mVipControl.getMemberShipProducts(context,entity.id,type,entity.page,MembershipProductCallback(context,this,entity))
    }

    /**
     * On error the view gets null products and the exception message; on success it gets the list
     * and extraMsg, always with the same entity.
     */
    private class MembershipProductCallback(context: Context, private val presenter: VipClubPresenter,
                                            private val entity: MembershipDivisionEntity)
        : ObjectCallback<MemberShipProductListEntity>(context){
        override fun onError(call: Call, e: Exception, id: Int) {
            presenter.mView.onMemberShipProductsResult(null,e.message,entity)
        }

        override fun onSucc(response: MemberShipProductListEntity, extra: String?, extraMsg: String?, id: Int) {
            presenter.mView.onMemberShipProductsResult(response,extraMsg,entity)
        }

    }
}
