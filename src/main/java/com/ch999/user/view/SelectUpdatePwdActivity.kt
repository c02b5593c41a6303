/*
 * Offers two ways to proceed, either for changing the login password or for unbinding a WeChat
 * account, chosen by the integer extra "select". onCreate must inflate the binding before
 * findViewById and setUp, since both dereference it. setUp reads the extras, sets the titles and
 * wires each option to an MDRouters navigation carrying a Bundle. The activity also listens on the
 * Otto bus between onCreate and onDestroy and closes itself on one event action.
 */
package com.ch999.user.view

import android.os.Bundle
import android.view.View

import cc.RouterPage

import com.blankj.utilcode.util.StringUtils
import com.ch999.View.MDToolbar
import com.ch999.jiujibase.aacBase.BaseAACActivity
import com.ch999.user.R
import com.ch999.user.databinding.ActivitySelectUpdatePwdBinding
import com.ch999.user.viewmodel.SelectUpdatePwdViewModel
import com.scorpio.mylib.Routers.MDRouters
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import com.squareup.otto.Subscribe

@RouterPage(
    value = ["selectUpdatePwd"],
    intParams = ["select", "flag"],
    stringParams = ["openid", "unionid", "nickName"]
)
class SelectUpdatePwdActivity : BaseAACActivity<SelectUpdatePwdViewModel>() {

    private var binding: ActivitySelectUpdatePwdBinding? = null
    /**
     * Throws if read before onCreate assigns binding.
     */
    private val dataBinding get() = binding!!

    override fun getViewModelClass() = SelectUpdatePwdViewModel::class.java

    override fun findViewById() {
        dataBinding.toolbar.apply {
            setMainTitle(StringUtils.getString(R.string.change_login_pwd))
            rightTitleView.visibility = View.GONE
            menuClickListener = object : MDToolbar.OnMenuClickListener {
                override fun onLeftClick() = finish()
                override fun onRightClick() {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectUpdatePwdBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        findViewById()
        setUp()
        BusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the bus drops this instance once it is destroyed.
        BusProvider.getInstance().unregister(this)
    }

    override fun refreshView() {}

    override fun setUp() {
        // A select of 0 means the password flow, and any other value means unbinding; flag
        // defaults to 1 when absent.
        val select = intent.getIntExtra("select", 0)
        val flag = intent.getIntExtra("flag", 1)

        // Set dynamic text
        val title = if (select == 0) StringUtils.getString(R.string.change_login_pwd)
        else StringUtils.getString(R.string.weChat_un_bind)
        // Overrides the title that findViewById set, so the unbind case shows its own title.
        dataBinding.toolbar.setMainTitle(title)
        dataBinding.tvTitle.text = title

        // Button click listeners using View Binding
        dataBinding.layoutFirstWay.setOnClickListener {
            val bundle = Bundle()
            // The first option ignores the incoming flag: the password route always gets flag 3,
            // and the unbind route gets type 3 plus the three WeChat strings, with absent extras
            // sent as empty strings.
            if (select == 0) {
                bundle.putInt("flag", 3)
                MDRouters.RouterBuilder().bundle(bundle).path("updatepwd")
                    .context(context).go()
            } else {
                bundle.putInt("type", 3)
                bundle.putString("openid", intent.getStringExtra("openid") ?: "")
                bundle.putString("unionid", intent.getStringExtra("unionid") ?: "")
                bundle.putString("nickName", intent.getStringExtra("nickName") ?: "")
                MDRouters.RouterBuilder().bundle(bundle).path("accountUnbind")
                    .context(context).go()
            }
        }

        dataBinding.layoutSecondWay.setOnClickListener {
            val bundle = Bundle()
            // Unlike the first option, this forwards the incoming flag, and the unbind route uses
            // type 1.
            bundle.putInt("flag", flag)
            if (select == 0) {
                MDRouters.RouterBuilder().bundle(bundle).path("updatepwd")
                    .context(context).go()
            } else {
                bundle.putInt("type", 1)
                bundle.putString("openid", intent.getStringExtra("openid") ?: "")
                bundle.putString("unionid", intent.getStringExtra("unionid") ?: "")
                bundle.putString("nickName", intent.getStringExtra("nickName") ?: "")
                MDRouters.RouterBuilder().bundle(bundle).path("accountUnbind")
                    .context(context).go()
            }
        }
    }

    @Subscribe
    fun onPostEvent(event: BusEvent) {
        // Action 10091 finishes this screen; other actions are ignored.
        when (event.action) {
            10091 -> finish()
        }
    }
}
