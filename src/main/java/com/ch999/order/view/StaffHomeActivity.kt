/*
 * Shows one staff member's page by handing three MutableLiveData holders to StaffHomeRepository
 * and observing them: the home data, the like result and the WeChat refresh. setUp registers the
 * observers and click handlers first, then requests the home data with the orderId, staffId and
 * job extras, each 0 when absent. Sending a message is the one call answered through an
 * ObjectCallback instead of a LiveData.
 */
package com.ch999.order.view

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import cc.RoutePath
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.order.R
import com.ch999.order.model.bean.LikeOrDislikeResultBean
import com.ch999.order.model.bean.StaffHomeDataBean
import com.ch999.order.model.bean.WeChatRefreshResultBean
import com.ch999.order.model.request.StaffHomeRepository
import okhttp3.Call

/**
 * A staff member's home page: name and likes, like or dislike, a message to the staff member
 * (anonymous or not) and refreshing the staff member's WeChat contact. Extras: staffId, job, orderId.
 */
@RoutePath(value = ["staffHome"], intParams = ["staffId", "job", "orderId"])
class StaffHomeActivity : PririlixBaseActivity() {
    private val repository = StaffHomeRepository()
    /**
     * The repository is given these holders to fill; the observers in setUp turn each failure into
     * a toast.
     */
    private val homeData = MutableLiveData<Result<StaffHomeDataBean>>()
    private val likeResult = MutableLiveData<Result<LikeOrDislikeResultBean>>()
    private val weChat = MutableLiveData<Result<WeChatRefreshResultBean>>()
    /**
     * Read once from the intent; 0 when the extra is missing, and still sent as is.
     */
    private var staffId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff_home)
        staffId = intent.getIntExtra("staffId", 0)
        setUp()
    }

    override fun setUp() {
        val name = findViewById<TextView>(R.id.tv_staff_name)
        val likes = findViewById<TextView>(R.id.tv_staff_likes)
        homeData.observe(this) { result ->
            result.onSuccess {
                name.text = it.name
                likes.text = "赞 ${it.likeCount}  踩 ${it.dislikeCount}"
            }.onFailure { ToastUtil.show(this, it.message) }
        }
        // A like or dislike answer rewrites the same counts line the home data fills.
        likeResult.observe(this) { result ->
            result.onSuccess { likes.text = "赞 ${it.likeCount}  踩 ${it.dislikeCount}" }
                .onFailure { ToastUtil.show(this, it.message) }
        }
        weChat.observe(this) { result ->
            ToastUtil.show(this, result.fold({ "微信已刷新" }, { it.message }))
        }
        findViewById<TextView>(R.id.tv_staff_like).setOnClickListener {
            // Like and dislike differ only in the type constant; the true argument is the same for
            // both.
            repository.giveLikeOrDislike(staffId, true, StaffHomeRepository.TYPE_LIKE, likeResult)
        }
        findViewById<TextView>(R.id.tv_staff_dislike).setOnClickListener {
            repository.giveLikeOrDislike(staffId, true, StaffHomeRepository.TYPE_DISLIKE, likeResult)
        }
        findViewById<TextView>(R.id.tv_staff_wechat).setOnClickListener {
            repository.refreshWeChat(staffId.toString(), weChat)
        }
        val comment = findViewById<EditText>(R.id.et_staff_comment)
        val anonymous = findViewById<CheckBox>(R.id.cb_staff_anonymous)
        findViewById<TextView>(R.id.tv_staff_send).setOnClickListener {
            repository.addStaffComments(this, staffId.toString(), comment.text.toString(), anonymous.isChecked,
                object : ObjectCallback<Boolean>(this) {
                    override fun onSucc(data: Boolean?, extraData: String?, extraMsg: String?, id: Int) {
                        // The input is cleared only after a successful send, so a failed message
                        // stays in the field to resend.
                        comment.setText("")
                        ToastUtil.show(this@StaffHomeActivity, "留言成功")
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        ToastUtil.show(this@StaffHomeActivity, e.message)
                    }
                })
        }
        // The home load starts last, once its observer is registered.
        repository.getStaffHomeData(intent.getIntExtra("orderId", 0), staffId, intent.getIntExtra("job", 0), homeData)
    }
}
