/*
 * Builds the screen from a view binding and a view model, then asks at once for the bind state.
 * Each time that state arrives, the bindInfo observer switches between the bound panel and the
 * input panel. verify() checks the input on the device before the face check starts. Its answer
 * returns through verifyResult, which closes the loading dialog and, on success, loads the bind
 * state again. unbind() runs in the lifecycle scope: the server's check must pass before the
 * unbind call, and a successful unbind also reloads the bind state so the input panel comes back.
 */
package com.ch999.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ch999.View.MDToolbar
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.user.databinding.ActivityIdentityVerifyBinding
import com.ch999.user.helper.FaceVerifyHelper
import com.ch999.user.viewmodel.IdentityVerifyViewModel
import com.scorpio.mylib.Routers.Router
import kotlinx.coroutines.launch
import router.RoutePath
import routes.RoutePaths

/**
 * Real-name verification (route "identityVerify"): a bound user sees the bound name and may remove
 * the binding when the server allows it; otherwise name and ID number, the agreement box and a face
 * check through the face-verification SDK, whose verdict the server confirms.
 */
@RoutePath("identityVerify")
class IdentityVerifyActivity : PririlixBaseActivity() {
    private lateinit var binding: ActivityIdentityVerifyBinding
    private lateinit var viewModel: IdentityVerifyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdentityVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setUp() registers observers on viewModel, so the view model has to exist before it runs.
        viewModel = ViewModelProvider(this).get(IdentityVerifyViewModel::class.java)
        setUp()
        viewModel.loadBindInfo()
    }

    override fun setUp() {
        binding.toolbar.setMainTitle("实名认证")
        binding.toolbar.setOnMenuClickListener(object : MDToolbar.OnMenuClickListener {
            override fun onLeftClick() = finish()
            override fun onRightClick() {}
        })
        viewModel.bindInfo.observe(this) { result ->
            val info = result.getOrNull()
            // A failed load gives null info and counts as not bound, so the input panel shows
            // along with the error toast below.
            val bound = info != null && info.isBind
            binding.contentLayout.visibility = if (bound) View.VISIBLE else View.GONE
            binding.verifyLayout.visibility = if (bound) View.GONE else View.VISIBLE
            if (bound) {
                binding.nameText.text = "${info!!.realName}  ${info.idCard}"
            }
            result.exceptionOrNull()?.let { ToastUtil.showToast(context, it.message) }
        }
        viewModel.verifyResult.observe(this) { result ->
            dialog.dismiss()
            result.onSuccess {
                ToastUtil.showToast(context, it)
                viewModel.loadBindInfo()
            }.onFailure {
                // A failure with a null or empty message shows no toast; it only closes the
                // dialog.
                if (!it.message.isNullOrEmpty()) ToastUtil.showToast(context, it.message)
            }
        }
        binding.btnVerify.setOnClickListener { verify() }
        binding.tipsButton.setOnClickListener { unbind() }
        binding.btnOnlineService.setOnClickListener { Router.open(context, RoutePaths.CHAT_PAGE) }
    }

    private fun verify() {
        val name = binding.nameInput.text.toString().trim()
        val id = binding.idInput.text.toString().trim()
        when {
            name.isEmpty() -> ToastUtil.showToast(context, "请输入真实姓名")
            id.isEmpty() -> ToastUtil.showToast(context, "请输入身份证号")
            !binding.agreeCheckBox.isChecked -> ToastUtil.showToast(context, "请先阅读并同意实名认证服务协议")
            else -> {
                // The helper is set up and marked as agreed only after all three input checks
                // pass, just before the dialog and the verification start.
                FaceVerifyHelper.getInstance().setup(this)
                FaceVerifyHelper.getInstance().markPrivacyAgreed(this)
                dialog.show()
                viewModel.startVerify(this, name, id)
            }
        }
    }

    private fun unbind() {
        lifecycleScope.launch {
            val check = viewModel.checkUnbindResult()
            // A failed check shows the server's msg, while a successful check that forbids
            // unbinding shows its tips; in both cases nothing is unbound.
            if (!check.isSucc || !check.data.isCanUnBind) {
                ToastUtil.showToast(context, if (check.isSucc) check.data.tips else check.msg)
                return@launch
            }
            viewModel.unbind().onSuccess {
                ToastUtil.showToast(context, "已解除实名认证")
                viewModel.loadBindInfo()
            }.onFailure { ToastUtil.showToast(context, it.message) }
        }
    }
}
