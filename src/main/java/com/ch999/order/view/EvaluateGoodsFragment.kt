/*
 * Drives the product part of an order review screen, with MyOrderEvaluateViewModel holding the
 * evaluation data that the list shows and edits. Each data-change signal rebuilds the adapter with
 * shared arguments and per-product expand states. Adapter callbacks for picture taps and text
 * edits flow back into the view model, and after each change the largest points total is pushed to
 * it. Image, camera and video picks start from a bottom-sheet menu, attach a new item to the
 * product at operationGoodsIndex and upload it, and each upload result redraws the row that owns
 * the item. The binding is valid only between onCreateView and onDestroy.
 */
package com.ch999.order.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ch999.View.LoadingDialog
import com.ch999.baseres.permission.PermissionHelper
import com.ch999.commonUI.DensityUtil
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.aacBase.BaseAACFragment
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.ViewHelper
import com.ch999.order.R
import com.ch999.order.adapter.GoodsEvaluateAdapter
import com.ch999.order.databinding.FragmentEvaluateGoodsBinding
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.ProductArgsBean
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel
import com.ch999.util.PickImageUtil
import com.cocosw.bottomsheet.BottomSheet
import com.luck.picture.lib.entity.LocalMedia
import com.scorpio.mylib.Tools.LogUtil
import picker.OnPickResultListener
import result.ActivityResultDispatcher

class EvaluateGoodsFragment : BaseAACFragment<MyOrderEvaluateViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): EvaluateGoodsFragment {
            return EvaluateGoodsFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroy; requireBinding throws outside that window.
     */
    private var binding: FragmentEvaluateGoodsBinding? = null
    private var goodsAdapter: GoodsEvaluateAdapter? = null
    /**
     * Created in initRecyclerView, which runs before the loadingState observer is registered, so
     * it is initialized before any show or dismiss.
     */
    private lateinit var progressDialog: LoadingDialog
    /**
     * Index of the product whose picture slot was tapped. Picker and camera results arrive later
     * and are applied to this index, so a later tap redirects any pick still pending.
     */
    private var operationGoodsIndex = 0

    override fun getViewModelClass(): Class<MyOrderEvaluateViewModel> {
        return MyOrderEvaluateViewModel::class.java
    }

    override fun shouldAutoLoad(): Boolean = true

    /**
     * The adapter and dialog must exist before observers are attached, because the observers use
     * both.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecyclerView()
        observeViewModel()
    }

    private fun initRecyclerView() {
        goodsAdapter = GoodsEvaluateAdapter(
            onExpandChange = { expanded ->
                mViewModel.evaluateData().localProductExpanded = expanded
            },
            onPicClick = { isAdd, position ->
                if (isAdd) {
                    selectPictureMenu(position)
                } else {
                    // A tap that is not an add only recomputes points, since the picture count may
                    // have changed.
                    updateMaxPoints()
                }
            },
            onExplainChange = { hasFocus, textLen ->
                mViewModel.onProductContentFocus(hasFocus, textLen, mViewModel.evaluateData().explain.productExplain)
                updateMaxPoints()
            })
        requireBinding().goodsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = goodsAdapter
            // Both durations are in milliseconds, so row expand and move animations take 300 ms.
            itemAnimator?.changeDuration = 300
            itemAnimator?.moveDuration = 300
        }
        progressDialog = LoadingDialog(requireContext())
    }

    private fun observeViewModel() {
        // The list visibility is updated on every emission, but the adapter is rebuilt only when
        // needRefresh is true.
        mViewModel.evaluateDataChanged().observe(viewLifecycleOwner) { needRefresh ->
            val explain = mViewModel.evaluateData()
            requireBinding().goodsRecyclerView.isGone = explain.productComments.isEmpty()
            if (!needRefresh) return@observe
            val args = ProductArgsBean(
                defaultComments = explain.defaultComments,
                productExplain = explain.explain.productExplain,
                productExplain2 = explain.explain.productExplain2,
                evaluationPointsRule = explain.evaluationPointsRule.product,
                isEdiFolded = mViewModel.isOldEvaluate.value ?: false
            )
            // For an already commented order, a row opens only when the order has exactly one
            // product and it has content. With two products, every row is collapsed.
            if (explain.isCommented) {
                explain.productComments.forEach {
                    it.isEvaluateExpand =
                        explain.productComments.size == 1 && explain.productComments[0].hasContent
                }
            } else {
                // A new review auto-expands a single product only without a local cache, so a
                // restored cache keeps the expand state it saved.
                if (!explain.hasLocalCache && explain.productComments.size == 1) {
                    explain.productComments[0].isEvaluateExpand = true
                }
            }
            goodsAdapter?.apply {
                setCanEditAll(explain.canEditAll)
                setCommented(explain.isCommented)
                setProductData(
                    productArgsBean = args, localProductExpanded = explain.localProductExpanded, comments = explain.productComments
                )
            }

            // Runs after the rows are replaced so points reflect the new data.
            updateMaxPoints()
        }
        mViewModel.toastMessage().observe(viewLifecycleOwner, Observer {
            ToastUtil.show(requireContext(), it)
        })
        observeDataAndProgress()
        // Called after every observer is attached.
        mViewModel.syncLocalCache(requireContext())
    }

    private fun observeDataAndProgress() {
        mViewModel.picUploadResult().observe(viewLifecycleOwner) {
            notifyPicChanged(it)
        }
        mViewModel.loadingState().observe(viewLifecycleOwner) {
            if (it) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Takes the largest per-product total, not the sum. Totals 3, 5 and 2 give 5. A row without
     * localPoints counts as 0, and an empty list gives 0. The max is stored before refreshPoints
     * is asked to recompute.
     */
    private fun updateMaxPoints() {
        var maxPoints = 0
        goodsAdapter?.data?.forEach {
            val totalPoints = it.localPoints?.totalPoints ?: 0
            if (maxPoints < totalPoints) {
                maxPoints = totalPoints
            }
        }
        mViewModel.setMaxPoints(maxPoints)
        mViewModel.refreshPoints()
    }

    private fun showPickMenu(menuId: Int) {
        // Saves the current edits to the local cache before the picker or camera takes the user
        // away.
        mViewModel.syncLocalCache(requireContext())
        activity?.let { activity ->
            BottomSheet.Builder(
                activity, if (ViewHelper.isDarkMode(activity)) R.style.BottomSheet_Dialog_Dark else R.style.BottomSheet_Dialog
            ).title("选择图片").sheet(menuId).listener { _, checkedId ->
                    when (checkedId) {
                        R.id.ic_camera -> requestCameraPermission(activity)
                        R.id.ic_photo -> {
                            // Gallery picks fill only the remaining slots: a product with 4 files
                            // allows 2 more, and an index with no product allows 6.
                            val size = mViewModel.evaluateData().productComments.getOrNull(operationGoodsIndex)?.files?.size?:0
                            openSelectPic(6 - size)
                        }
                        R.id.ic_play -> {
                            openVideoPicker()
                        }
                    }
                }
                .show()
        }
    }
    private fun selectPictureMenu(position: Int) {
        operationGoodsIndex = position
        var withEditFun = true
        // For evaluate type "V", the upload2 menu appears only when the tapped product already
        // holds a video. Every other type always gets upload2.
        if (mViewModel.evaluateType() == "V") {
            withEditFun = (mViewModel.evaluateData().productComments.getOrNull(
                operationGoodsIndex)?.files?.find { it.isVideo } != null)
        }
        if (withEditFun) {
            showPickMenu(R.menu.upload2)
        } else {
            showPickMenu(R.menu.upload)
        }
    }

    private fun requestCameraPermission(activity: FragmentActivity) {
        PermissionHelper(activity).request(4115) {
            if (it) {
                PickImageUtil.startCamera(this)
            } else {
                // When permission is refused, a toast is shown instead of opening the camera.
                DensityUtil.showToast(context, 16789508)
            }
        }
    }

    private fun openVideoPicker() {
        AppConfigUtils.selectVideo(activity, this, 10, 1, object : OnPickResultListener<LocalMedia> {
            override fun onResult(list: List<LocalMedia>) {
                // An empty result is ignored, and only the first item is used.
                if (list.isEmpty()) {
                    return
                }
                val videoUri = list[0].v() ?: return
                // The item is added to the adapter before upload, and the same instance goes to
                // uploadVideo, so notifyPicChanged can find its row by identity. A g() of 4500
                // gives a duration of 4.5.
                addPicItem(videoUri.toString(), 2).apply {
                    video = videoUri.toString()
                    duration = list[0].g() / 1000f
                    mViewModel.uploadVideo(requireContext(), videoUri, this)
                }

            }

            override fun onCancel() {

            }
        })
    }

    private fun openSelectPic(maxCount: Int) {
        AppConfigUtils.selectPics(activity, this, maxCount, object : OnPickResultListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>) {
                result.forEachIndexed { index, media ->
                    if (index < maxCount) {
                        mViewModel.setUploadingPics(true)
                        mViewModel.uploadPic(requireContext(), addPicItem(media.v().toString()))
                    }
                }
            }
            override fun onCancel() {
                LogUtil.debug("PictureSelector Cancel")
            }
        })
    }
    /**
     * Builds a pending item: type 1 by default, or 2 for video, with source equal to type and
     * uploadState starting at 1. It is appended to the row at operationGoodsIndex, and the same
     * instance is returned so uploads update what the adapter shows.
     */
    private fun addPicItem(img: String, type: Int = 1): PicSelectEvaluateBean {
        val imageItemBean = PicSelectEvaluateBean().apply {
            this.type = type
            this.source = type
            this.image = img
            this.duration = 0f
            this.uploadState = 1
            if (type == 2) {
                this.source = 2
            }
        }
        goodsAdapter?.addPic(operationGoodsIndex, imageItemBean)

        return imageItemBean
    }
    private fun notifyPicChanged(bean: PicSelectEvaluateBean) {
        goodsAdapter?.apply {
            // Finds the owning row by reference, so a result still lands on its product after
            // operationGoodsIndex has moved. If no row holds the item, it falls back to the
            // current index.
            val ownerIndex = data.indexOfFirst { item -> item.files?.any { it === bean } == true }
                .takeIf { it >= 0 } ?: operationGoodsIndex
            // The header count shifts data indices to adapter positions, and the bean is passed as
            // the change payload.
            notifyItemChanged(ownerIndex + headerLayoutCount, bean)
        }
        updateMaxPoints()
    }

    private fun requireBinding(): FragmentEvaluateGoodsBinding {
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEvaluateGoodsBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the dispatcher before this fragment's own handling.
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data)
        LogUtil.debug("imageData===1${requestCode}${resultCode}")
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.debug("imageData===1${requestCode}")
            when (requestCode) {
                100 -> {
                    // Only a successful result with request code 100 adds an item, and a null from
                    // handleResult adds nothing.
                    PickImageUtil.handleResult(requestCode, resultCode, data)?.let {
                        mViewModel.uploadPic(requireContext(), addPicItem(it.toString()))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter and binding are released so the fragment keeps no references to them after
        // destruction.
        goodsAdapter?.let {
            goodsAdapter = null
        }
        binding = null
    }

}
