/*
 * Checks a remote server for a newer app version and decides whether to open the upgrade screen. A
 * manual or automatic check calls checkForUpdate, which fetches an UpdateBean, may rewrite its
 * download URL for 64-bit devices, and passes it to handleUpdateBean. handleUpdateBean compares
 * versions and asks shouldShowHomeUpdate whether to prompt, using cached prompt history. Each
 * check stores its isAuto and strategy arguments in shared fields that the later steps read. Call
 * initFromMetaData or updateAppId before checking so that appId is set.
 */
package com.ch999.upgrade

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ToastUtils
import com.ch999.lib.common.extension.dismissDialog
import com.ch999.lib.common.extension.showDialog
import com.ch999.upgrade.entity.AuditModeBean
import com.ch999.upgrade.entity.UpdateBean
import com.ch999.upgrade.entity.UpdateUiData
import com.ch999.upgrade.widget.UpgradeProgressDialog
import okhttp3.Call
import http.HttpDataSource
import http.ResultCallback

/**
 * 升级管理器
 */
object UpgradeManager {

    const val LOG_TAG: String = "PririlixUpgrade"

    /**
     * Created lazily on the first fetch and shared by update and audit checks.
     */
    private val httpDataSource by lazy { HttpDataSource() }
    /**
     * Created from the context of the first manual check and reused by every later manual check.
     */
    private var progressDialog: UpgradeProgressDialog? = null
    /**
     * Holds a single listener, so each setCheckListener call replaces the previous one.
     */
    private var listener: CheckListener? = null

    /** 应用 ID */
    var appId: String = ""

    /** 升级策略 */
    var strategy: Int = 1
    /** 按天提醒策略 */
    var strategyDayOne: Int = 2
    /** 版本记录提醒 */
    var strategyVersionOne: Int = 1

    /** 是否自动检查 */
    var isAuto: Boolean = true

    /** 是否后台下载 */
    private var downloadBackgroundValue: Boolean = false

    /** 是否设置为后台下载 */
    @JvmStatic
    var downloadBackground: Boolean
        get() = downloadBackgroundValue
        set(value) {
            // The setter writes both memory and cache; initFromMetaData and updateAppId read the
            // cached value back.
            downloadBackgroundValue = value
            UpgradeCache.saveDownloadBackground(value)
        }

    /** 是否正在后台下载 */
    var downloadBackgroundIng = false

    /**
     * 是否测试环境
     */
    @JvmStatic
    var isTestEnvironment = false

    /** 是否有新版本 */
    var hasNewVersion = false

    /** UI 数据 */
    var uiData: UpdateUiData? = null

    fun interface CheckListener {
        fun onCheckResult(hasNewVersion: Boolean)
    }

    fun setCheckListener(listener: CheckListener) {
        this.listener = listener
    }

    /**
     * 比较两个版本号（"1.2.3"、"1.2" 或 "1"），逐段按数字比较："1.10" 比 "1.9" 新。
     * 缺少的段按 0 算；不是数字的段会抛出 NumberFormatException。
     */
    private fun compareVersion(a: String, b: String): Int {
        // Example: "2" against "1.9.9" gives [2] and [1,9,9]; index 0 already differs (2 > 1), so
        // the result is positive.
        val x = a.split(".").map { it.toInt() }
        val y = b.split(".").map { it.toInt() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

    /** 应用 UI 数据 */
    @JvmStatic
    fun applyUiData(data: UpdateUiData) {
        // Only a missing color is filled in; updateStyle 1 and any unknown style both get the same
        // default.
        if (data.themeColor.isNullOrEmpty()) {
            data.themeColor = when (data.updateStyle) {
                2 -> "#F21C1C"
                3 -> "#2445F4"
                1 -> "#1890FF"
                else -> "#1890FF"
            }
        }
        uiData = data
    }

    private fun has64BitAbi(): Boolean = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    /**
     * 检查升级
     * @param context Context
     * @param isAuto 是否自动检查，默认 true
     * @param callback 检查结果回调
     */
    @JvmStatic
    fun checkForUpdate(
        context: Context,
        isAuto: Boolean = true,
        strategy: Int = strategyVersionOne,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // These overwrite the shared fields, so shouldShowHomeUpdate and the toasts follow the
        // most recent call's values.
        this.isAuto= isAuto
        this.strategy= strategy
        if (isAuto) {
            // An automatic check returns silently while a background download runs, with no
            // callback and no listener notification.
            if (downloadBackgroundIng) {
                return
            }
        } else {
            if (downloadBackgroundIng) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setTextColor(Color.parseColor("#ffffff"))
                    .setBgColor(Color.parseColor("#CC000000"))
                    .show("升级版本正在下载中...")
                return
            }
            // Only manual checks show the progress dialog.
            if (progressDialog == null) {
                progressDialog = UpgradeProgressDialog(context)
            }
            progressDialog?.showDialog()
        }

        httpDataSource.fetchUpdate(
            context,
            appId,
            object : ResultCallback<UpdateBean>(context) {
                override fun onSucc(
                    bean: UpdateBean?,
                    extra1: String?,
                    extra2: String?,
                    code: Int,
                ) {
                    // The dialog is dismissed before the null check so it closes even when no bean
                    // arrives; a null bean then notifies neither the callback nor the listener.
                    progressDialog?.dismissDialog()
                    if (bean == null) return

                    // 设备支持 64 位时改用 arm64 安装包
                    if (bean.arm64Download && has64BitAbi()) {
                        val url = bean.url
                        if (url != null && url.contains(".apk")) {
                            bean.url = buildArm64Url(bean.url)
                        }
                    }
                    // Copies the current setting into the bean so the upgrade screen receives it
                    // with the extra.
                    bean.downloadBackground = downloadBackground

                    handleUpdateBean(bean, context, callback)
                }

                override fun onError(call: Call, e: Exception, code: Int) {
                    progressDialog?.dismissDialog()
                    // The error toast appears only for manual checks with a message; the callback
                    // gets false but the listener is not notified.
                    e.message?.let {
                       if (!isAuto) ToastUtils.showShort(it)
                    }
                    callback?.invoke(false)
                }
            },
        )
    }

    /**
     * Example: "a/app.apk?x=1" splits into "a/app" and "?x=1", giving "a/app_arm64.apk", so text
     * after ".apk" is dropped. If nothing comes before ".apk", the original URL is returned.
     */
    private fun buildArm64Url(url: String?): String {
        if (url == null) return ""
        val parts = url.split(".apk")
        val base = parts.getOrNull(0)?.let { if (it.isNotEmpty()) "${it}_arm64.apk" else "" } ?: ""
        return if (base.isEmpty()) url else base
    }

    /**
     * 检查是否为提审包（内部处理 version 对比）
     */
    @JvmStatic
    fun checkAuditMode(context: Context, callback: ((Boolean) -> Unit)? = null) {
        // The result is true only when the remote version name exactly equals the installed one
        // and auditStatus is true; a null bean or any error gives false.
        httpDataSource.fetchAuditMode(
            context,
            appId,
            object : ResultCallback<AuditModeBean>(context) {
                override fun onSucc(
                    bean: AuditModeBean?,
                    extra1: String?,
                    extra2: String?,
                    code: Int,
                ) {
                    if (bean == null) {
                        callback?.invoke(false)
                        return
                    }
                    val remoteVersion = bean.versionName
                    val result =
                        if (!remoteVersion.isNullOrEmpty() && remoteVersion == AppUtils.getAppVersionName()) {
                            bean.auditStatus
                        } else {
                            false
                        }
                    callback?.invoke(result)
                }

                override fun onError(call: Call, e: Exception, code: Int) {
                    callback?.invoke(false)
                }
            },
        )
    }

    private fun handleUpdateBean(
        bean: UpdateBean,
        context: Context,
        callback: ((Boolean) -> Unit)?,
    ) {
        val versionName = bean.versionName
        // An empty remote version ends the check without calling the callback or the listener.
        if (versionName.isNullOrEmpty()) return

        val hasUrl = bean.url?.isNotEmpty() == true

        // The labelled block lets the prompt path skip the "no update" branch while still reaching
        // the hasNewVersion update below.
        run check@{
            if (hasUrl && compareVersion(versionName, AppUtils.getAppVersionName()) > 0) {
                if (shouldShowHomeUpdate(bean)) {
                    callback?.invoke(true)
                    // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                    val intent = Intent(context, PririlixUpgradeActivity::class.java).apply {
                        putExtra("update_data", bean)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                    return@check
                }
            }

            // Reached when the URL is missing, the version is not newer, or the prompt is
            // filtered, so a newer version may still report false here.
            callback?.invoke(false)
            // This is plain string equality, so "1.2" and "1.2.0" do not clear the record.
            if (bean.versionName == AppUtils.getAppVersionName()) {
                UpgradeCache.clearRecord()
            }
            if (!isAuto) {
                ToastUtils.showShort("您已经是最新版本了")
            }
        }

        // Set whether or not the screen was shown, so listeners learn a version exists even when
        // its prompt was filtered.
        hasNewVersion = bean.url?.isNotEmpty() == true &&
                compareVersion(versionName, AppUtils.getAppVersionName()) > 0
        listener?.onCheckResult(hasNewVersion)
    }

    /**
     * Forced updates and manual checks always prompt, a false showHomeUpdate suppresses automatic
     * prompts, and only then does the strategy decide.
     */
    private fun shouldShowHomeUpdate(bean: UpdateBean): Boolean {
        if (bean.isForced) return true
        if (!isAuto) return true  // 手动检查不看过滤
        if (!bean.showHomeUpdate) return false

        // If strategyDayOne and strategyVersionOne hold the same value, the day branch wins
        // because it is tested first.
        return when (strategy) {
            strategyDayOne -> {
                val record = UpgradeCache.loadUpdateTime()
                val delta = System.currentTimeMillis() - record.timestamp
                // Example: a prompt recorded 23 hours ago gives 82800 s, below 86400, so it
                // repeats only when no time was recorded, the user agreed, or the version differs.
                delta / 1000 >= 24 * 60 * 60 ||
                        record.timestamp <= 0 ||
                        record.agreeUpdate ||
                        record.versionName != bean.versionName
            }
            strategyVersionOne -> {
                val logs = UpgradeCache.loadUpdateLogs()
                // Prompts unless a log entry exists for this version in which the user declined.
                logs.list.none { it.versionName == bean.versionName && !it.agreeUpdate }
            }
            else -> true
        }
    }

    /** 从 manifest meta-data 读取 appId，并读取缓存的后台下载设置 */
    @JvmStatic
    fun initFromMetaData() {
        // Reads the "upgrade_key" meta-data entry from the manifest.
        appId = MetaDataUtils.getMetaDataInApp("upgrade_key")
        downloadBackgroundValue = UpgradeCache.loadDownloadBackground()
    }

    @JvmStatic
    fun updateAppId(appId: String) {
        this.appId = appId
        // Reloads the cached background-download setting, as initFromMetaData does.
        this.downloadBackgroundValue = UpgradeCache.loadDownloadBackground()
    }

}
