/*
 * Runs a feedback screen where the user enters a suggestion and a contact, attaches up to nine
 * pictures or videos, and submits them through UserSuggestViewModel. onCreate inflates the binding
 * first. findViewById then wires the toolbar, buttons and debounced text watchers, setUp observes
 * the submit result, and refreshView sizes the add tile and attaches the horizontal list. Every
 * picked item becomes a SuggestFileInfoBean inserted at the front of picAdapter, whose contents
 * are sent along with the trimmed text when submitting.
 */
package com.ch999.user.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ch999.View.MDToolbar
import com.ch999.baseres.permission.PermissionHelper
import com.ch999.commonUI.DensityUtil
import com.ch999.commonUI.ToastDialog
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.lib.common.extension.dismissDialogSafely
import com.ch999.lib.common.extension.dp2px
import com.ch999.lib.common.extension.getColorCompat
import com.ch999.lib.common.extension.showDialogSafely
import com.ch999.user.R
import com.ch999.user.adapter.SuggestPicSelectAdapter
import com.ch999.user.databinding.ActivityUserSuggestBinding
import com.ch999.user.model.SuggestFileInfoBean
import com.ch999.user.viewmodel.UserSuggestViewModel
import com.ch999.util.PickImageUtil
import com.cocosw.bottomsheet.BottomSheet
import com.jakewharton.rxbinding.widget.RxTextView
import com.luck.picture.lib.entity.LocalMedia
import com.scorpio.mylib.Tools.LogUtil
import imagecompressutil.example.com.lubancompresslib.CompressManager
import picker.PickResultCallback
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import rx.android.schedulers.AndroidSchedulers
import router.RoutePath

@RoutePath("userSuggest")
class UserSuggestActivity : PririlixBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with a plain intent that carries no extras.
            context.startActivity(
                Intent(
                    context,
                    UserSuggestActivity::class.java
                )
            )
        }
    }

    private var _binding: ActivityUserSuggestBinding? = null
    /**
     * Throws until onCreate assigns _binding, so any code touching binding must run after the
     * inflate step there.
     */
    private val binding: ActivityUserSuggestBinding
        get() = _binding!!
    /**
     * The counter turns red past this length and submitFeedback rejects longer trimmed text, but
     * typing beyond it is not blocked.
     */
    private val maxInputCount = 500
    /**
     * At nine items the add button is hidden, and each picker is given nine minus the current item
     * count as its selection limit.
     */
    private val maxPicCount = 9
    private val viewModel: UserSuggestViewModel by viewModels()

    /**
     * The span from ScreenUtils.getScreenWidth(), less 64dp, split into 3.5 tiles. For example, with 1080 from
     * ScreenUtils.getScreenWidth() and 168px for 64dp, (1080 - 168) / 3.5 = 260.57, which rounds to 261.
     */
    private val imgWidth = ((ScreenUtils.getScreenWidth() - dp2px(64)) / 3.5f).roundToInt()
    /**
     * Created on first use with the tile width; the lambda re-evaluates add-button visibility
     * whenever the adapter invokes it.
     */
    private val picAdapter by lazy {
        SuggestPicSelectAdapter(
            imgWidth
        ) { refreshAddButton() }
    }

    /**
     * Keeps the last failure dialog so repeated failures do not stack dialogs while one is still
     * showing.
     */
    private var tipDialog: ToastDialog? = null

    /**
     * Checks untrimmed text, so whitespace-only fields enable the button; submitFeedback then
     * catches them after trimming.
     */
    private fun refreshSendState() {
        val canSend =
            !binding.etContact.text.isNullOrEmpty()
                && !binding.etSuggest.text.isNullOrEmpty()

        binding.btnSubmit.isEnabled = canSend
        binding.btnSubmit.alpha = if (canSend) 1f else 0.4f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun findViewById() {
        binding.toolbar.setBackTitle("")
        binding.toolbar.setBackIcon(R.mipmap.icon_back_black)
        binding.toolbar.setMainTitle("意见反馈")
        binding.toolbar.setMainTitleColor(resources.getColor(R.color.font_dark))
        binding.toolbar.setRightTitle("")
        binding.toolbar.setOnMenuClickListener(object : MDToolbar.MenuClickListener {
            override fun onRightClick() {}
            override fun onBackClick() {
                finish()
            }
        })

        binding.etSuggest.hint =
            "感谢您对${getString(R.string.app_name)}的支持，留下您的宝贵意见"

        binding.btnAddImg.setOnClickListener {
            showPicSourceSheet()
        }

        binding.btnSubmit.setOnClickListener {
            submitFeedback()
        }

        // skip(1) drops the emission RxTextView makes on subscribe, and debounce waits for a 300
        // ms pause in typing. debounce delivers on a background scheduler, so observeOn moves the
        // view updates back to the main thread.
        RxTextView.textChanges(binding.etSuggest)
            .skip(1)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s ->
                refreshSendState()
                val count = s.length
                // Builds the counter as "count/500" and colours only the count red when it is
                // over. For example, 512 characters show a red "512" followed by "/500".
                val tip = SpanUtils.with(binding.tvCount)
                    .append("$count")
                if (count > maxInputCount) {
                    tip.setForegroundColor(getColorCompat(context, R.color.es_red1))
                }
                tip.append("/$maxInputCount")
                    .create()
            }

        // Same debounce as the suggestion field, but it only refreshes the submit button state.
        RxTextView.textChanges(binding.etContact)
            .skip(1)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshSendState()
            }
    }

    // =================== 图片 ===================

    private fun addImage(uri: Uri, needCompress: Boolean = false) {
        // A camera photo gets file type 1 and a timestamp-based .jpg name. It is inserted at index
        // 0, so the newest item shows first.
        picAdapter.addData(
            0,
            SuggestFileInfoBean(
                1,
                uri,
                "${System.currentTimeMillis()}.jpg",
                needCompress
            )
        )
        updateAfterPicChange(1)
    }

    private fun addPickedMedia(list: List<LocalMedia>, fileType: Int) {
        // File type 1 comes from gallery picks and 2 from video picks; the whole batch is inserted
        // at the front in picker order.
        val addList = list.map {
            SuggestFileInfoBean(
                fileType,
                it.v(),
                it.h(),
                !it.A()
            )
        }

        picAdapter.addData(0, addList)
        updateAfterPicChange(addList.size)
    }

    private fun pickFiles(maxSelect: Int) {
        AppConfigUtils.pickVideo(this, null, 30, maxSelect, object : PickResultCallback<LocalMedia> {
            override fun onResult(list: List<LocalMedia>) {
                // An empty video result is ignored here. The gallery callback, by contrast,
                // forwards empty lists, which then call updateAfterPicChange(0).
                if (list.isEmpty()) return
                addPickedMedia(list, 2)
            }

            override fun onCancel() {}
        })
    }

    private fun requestCameraPermission() {
        // If permission is granted the camera opens, and its result arrives in onActivityResult.
        // If it is denied, the denied-permission dialog is shown instead.
        PermissionHelper(this)
            .requestPermission(4115) { granted ->
                if (granted) {
                    PickImageUtil.startCamera(this)
                } else {
                    DensityUtil.showPermissionDeniedDialog(
                        this,
                        16789508
                    )
                }
            }
    }

    private fun pickImagesFromGallery(maxSelect: Int) {
        AppConfigUtils.pickPicture(this, null, maxSelect, object : PickResultCallback<LocalMedia> {
            override fun onResult(list: List<LocalMedia>) {
                addPickedMedia(list, 1)
            }

            override fun onCancel() {
                LogUtil.log("PictureSelector Cancel")
            }
        })
    }

    private fun refreshAddButton() {
        binding.btnAddImg.visibility =
            if (picAdapter.data.size < maxPicCount) View.VISIBLE else View.GONE
    }

    private fun showPicSourceSheet() {
        BottomSheet.Builder(
            this,
            if (isDarkMode)
                R.style.BottomSheet_Dialog_Dark
            else
                R.style.BottomSheet_Dialog
        )
            .title("选择附件")
            .sheet(R.menu.upload)
            .listener { _, which ->
                when (which) {
                    R.id.ic_camera -> requestCameraPermission()
                    // The remaining slots are maxPicCount minus the attached items. For example,
                    // with 3 attached the gallery allows 6 more picks.
                    R.id.ic_photo -> pickImagesFromGallery(
                        maxPicCount - picAdapter.itemCount
                    )

                    R.id.ic_play ->
                        pickFiles(maxPicCount - picAdapter.itemCount)
                }
            }
            .show()
    }

    // =================== 提交 ===================

    private fun submitFeedback() {
        // Trimming happens before the checks, so surrounding spaces do not count towards the 500
        // limit and blank input counts as empty.
        val suggest = binding.etSuggest.text.toString().trim()
        val contact = binding.etContact.text.toString().trim()

        if (suggest.isEmpty()) {
            ToastUtil.showToast(context, "请输入您的建议")
            return
        }
        if (contact.isEmpty()) {
            ToastUtil.showToast(context, "请输入您的联系方式")
            return
        }
        if (suggest.length > maxInputCount) {
            ToastUtil.showToast(context, "反馈字数超过上限了哦")
            return
        }

        // Disabling the button for one second blocks double taps from sending duplicate
        // submissions while the request starts.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.postDelayed({
            binding.btnSubmit.isEnabled = true
        }, 1000)

        // The base-class loading dialog stays up until the submitResult observer in setUp
        // dismisses it.
        showDialogSafely(dialog)
        viewModel.submitSuggest(
            this,
            suggest,
            contact,
            picAdapter.data
        )
    }

    /**
     * Re-evaluates add-button visibility the same way refreshAddButton does. The delayed scroll to
     * position 0 brings the newly inserted front items into view after the list has laid out.
     */
    private fun updateAfterPicChange(addCount: Int) {
        binding.btnAddImg.visibility =
            if (picAdapter.data.size < maxPicCount) View.VISIBLE else View.GONE
        picAdapter.notifyItemChanged(addCount)

        binding.rvPic.postDelayed({
            binding.rvPic.scrollToPosition(0)
        }, 100)
    }

    // =================== 生命周期 ===================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityUserSuggestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById()
        setUp()
        refreshView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the image compression manager when the screen is destroyed.
        CompressManager.release()
    }

    override fun refreshView() {
        // Makes the add tile a square of imgWidth so it lines up with the picture tiles sized by
        // the adapter.
        binding.btnAddImg.layoutParams.apply {
            width = imgWidth
            height = imgWidth
        }

        binding.rvPic.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPic.adapter = picAdapter
    }

    override fun setUp() {
        viewModel.submitResult.observe(this) { result ->
            dismissDialogSafely(dialog)
            // On success the returned message is shown. If a dialog comes back, the screen
            // finishes when that dialog is dismissed; if null comes back, it finishes at once.
            result.onSuccess {
                ToastUtil.showCustomToastDilaog(context, it)?.let { toastDialog ->
                    toastDialog.setOnDismissListener { finish() }
                } ?: finish()
            }
            result.onFailure { throwable ->
                val message = throwable.message
                // While an earlier failure dialog is still showing, a new failure message is
                // dropped rather than shown on top of it.
                if (tipDialog?.isShowing() == true) return@onFailure
                ToastUtil.showCustomToastDilaog(context, message)?.let {
                    tipDialog = it
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, and only request code 100 is treated as a
        // camera photo. A null from handleResult adds nothing.
        if (resultCode != RESULT_OK) return

        if (requestCode == 100) {
            PickImageUtil.handleResult(requestCode, resultCode, data)?.let {
                addImage(it, false)
            }
        }
    }
}
