/*
 * Shows an update offer and runs the download and install. onCreate reads the UpdateBean, and
 * without one the screen closes at once. Every way of answering goes through
 * UpgradeCache.recordAnswer: a decline via "later" or back, and an accept when the download
 * starts. startDownload sets UpgradeManager.downloadBackgroundIng for the length of the download.
 * On completion, install passes the APK to the system installer through a FileProvider Uri.
 */
package com.ch999.upgrade

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import ch999.app.UI.R
import ch999.app.UI.helper.DownloadCallback
import com.ch999.upgrade.entity.UpdateBean
import download.FileDownloader
import java.io.File

/**
 * The upgrade screen UpgradeManager opens (extra "update_data"): the new version and its notes;
 * "upgrade" downloads the APK through FileDownloader and hands it to the installer, "later"
 * (absent for a forced update) closes. Either answer is recorded for the reminder strategies.
 */
class PririlixUpgradeActivity : AppCompatActivity() {
    private lateinit var progressText: TextView
    private var bean: UpdateBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pririlix_upgrade)
        val data = intent.getSerializableExtra("update_data") as? UpdateBean
        // A missing or wrong-typed extra ends the screen before any view is bound, so progressText
        // stays uninitialised and must not be touched on that path.
        if (data == null) {
            finish()
            return
        }
        bean = data
        progressText = findViewById(R.id.tv_upgrade_progress)
        findViewById<TextView>(R.id.tv_upgrade_version).text = "发现新版本 ${data.versionName}"
        findViewById<TextView>(R.id.tv_upgrade_content).text = data.content.orEmpty()
        findViewById<View>(R.id.btn_upgrade).setOnClickListener { startDownload(data) }
        findViewById<View>(R.id.btn_upgrade_later).apply {
            // A forced update hides "later", and onBackPressed also refuses to leave, so the only
            // way forward is to upgrade.
            visibility = if (data.isForced) View.GONE else View.VISIBLE
            setOnClickListener {
                UpgradeCache.recordAnswer(data.versionName, false)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // For a forced update the back press is swallowed. Otherwise the decline is recorded and
        // the screen closes as usual.
        if (bean?.isForced != true) {
            bean?.let { UpgradeCache.recordAnswer(it.versionName, false) }
            super.onBackPressed()
        }
    }

    private fun startDownload(data: UpdateBean) {
        // The accept is recorded before the URL is checked, so an answer with no URL still counts
        // as agreed but starts no download.
        UpgradeCache.recordAnswer(data.versionName, true)
        val url = data.url ?: return
        // The file name includes the version, and the external cache is used when it exists, with
        // the internal cache as the fallback.
        val apk = File(externalCacheDir ?: cacheDir, "upgrade-${data.versionName}.apk")
        // The button stays disabled during the download so a second tap can't start a parallel
        // one. onError enables it again for a retry.
        findViewById<View>(R.id.btn_upgrade).isEnabled = false
        progressText.visibility = View.VISIBLE
        UpgradeManager.downloadBackgroundIng = data.downloadBackground
        FileDownloader.from(url).saveTo(this, Uri.fromFile(apk)).start(object : DownloadCallback {
            override fun onStart() {
                progressText.text = "正在下载 0%"
            }

            override fun onProgress(f: Float) {
                // f is multiplied by 100 and truncated. For example, 0.456 shows "正在下载 45%".
                progressText.text = "正在下载 ${(f * 100).toInt()}%"
            }

            override fun onCompleted() {
                UpgradeManager.downloadBackgroundIng = false
                progressText.text = "下载完成"
                install(apk)
            }

            override fun onError(e: Throwable) {
                UpgradeManager.downloadBackgroundIng = false
                progressText.text = "下载失败：${e.localizedMessage}"
                findViewById<View>(R.id.btn_upgrade).isEnabled = true
            }
        })
        // With background download on and no forced update, the screen closes right after
        // starting. The download callbacks then continue for a screen that has already finished.
        if (data.downloadBackground && !data.isForced) finish()
    }

    private fun install(apk: File) {
        // The authority is the package name plus ".fileProvider", the same one LoginActivity
        // passes to Tencent.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", apk)
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content Uri. NEW_TASK lets the installer
            // start even when this screen has already finished.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
