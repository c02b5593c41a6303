/*
 * Turns a JSON payload holding a download URL and an optional file name into a bottom sheet
 * offering share, download or copy-link. Share and download both go through downloadFile, which
 * resolves a name with an extension, picks a target file, converts it to a URI with toUri and
 * streams the URL into it with FileDownloader. Shared files land in the external cache and are
 * handed to shareUri, while downloads go to public Downloads once storage permission is granted.
 * Failures appear as toasts or tip dialogs, not as thrown exceptions.
 */
package ch999.app.UI.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ClipboardUtils
import com.ch999.View.LoadingDialog
import com.ch999.baseres.permission.PermissionHelper
import com.ch999.commonUI.DensityUtil
import ch999.app.UI.helper.DownloadCallback
import com.ch999.lib.view.dialog.DialogUtils
import com.ch999.lib.view.dialog.bottomsheet.SimpleBottomSheetItemData
import download.FileDownloader
import org.json.JSONObject
import toast.ToastHelper
import java.io.File

class DefaultShareHelper(private val activity: AppCompatActivity) :
    ShareHelper {

    /**
     * Uses the caller's name first and falls back to the URL's last segment, so name "report" with
     * URL ".../report.pdf" yields "report.pdf". If neither has an extension, it shows a dialog and
     * returns null, and no download starts.
     */
    private fun resolveFileName(url: String, name: String?): String? {
        var fileName = getFileName(name)
        if (getExtension(fileName).isEmpty()) {
            fileName = getFileName(url)
        }
        if (getExtension(fileName).isEmpty()) {
            DialogUtils.showTipDialog(activity, "分享失败 文件后缀名为空")
            return null
        }
        return fileName
    }

    private fun downloadFile(url: String, name: String?, share: Boolean) {
        val fileName = resolveFileName(url, name)
        if (fileName.isNullOrEmpty()) return

        // Shared files overwrite any same-named file in the external cache, while saved files go
        // to public Downloads.
        val file = if (share) File(activity.externalCacheDir, fileName) else {
            val originalFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileName
            )
            var file = originalFile
            var suffix = 0
            // An existing file is deleted so its name can be reused. Only when deletion fails does
            // it try name-1.ext, name-2.ext and so on, up to 100 suffixes.
            while (file.exists() && suffix < 100) {
                // 添加后缀
                if (!file.delete()) {
                    suffix++
                    file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "${originalFile.nameWithoutExtension}-$suffix.${originalFile.extension}"
                    )
                }
            }
            if (suffix >= 100) {
                ToastHelper.show("分享失败 无法创建文件")
                return
            }
            file
        }
        // toUri throws when no FileProvider authority covers the path, and the error is then
        // reported before any download starts.
        val uri = try {
            toUri(activity, file)
        } catch (e: Throwable) {
            ToastHelper.show("分享失败 ${e.localizedMessage}")
            return
        }
        val loadingDialog = LoadingDialog(activity)
        // The loading dialog is shown on start and dismissed on both completion and error, and
        // progress is ignored.
        FileDownloader.from(url).saveTo(activity, uri).start(object : DownloadCallback {
            override fun onProgress(f: Float) {}

            override fun onStart() {
                loadingDialog.show()
            }

            override fun onCompleted() {
                loadingDialog.dismiss()
                if (share) {
                    shareUri(uri)
                } else {
                    ToastHelper.show("文件已保存到 ${Environment.DIRECTORY_DOWNLOADS}/${file.name}")
                }
            }

            override fun onError(e: Throwable) {
                loadingDialog.dismiss()
                DialogUtils.showTipDialog(activity, e.localizedMessage)
            }
        })
    }

    private fun showShareDialog(url: String, name: String?) {
        DialogUtils.showBottomSheet(
            activity, SimpleBottomSheetItemData(
                "分享"
            ) {
                downloadFile(url, name, true)
            },
            SimpleBottomSheetItemData("下载") {
                // Saving to public Downloads runs only after permission is granted, and a denial
                // shows the storage tip.
                PermissionHelper(activity)
                    .requestPermission(4101) { granted, _ ->
                        if (granted) {
                            downloadFile(url, name, false)
                        } else {
                            DensityUtil.showMessage(activity, R.string.permission_storage_tip)
                        }
                    }
            },
            SimpleBottomSheetItemData(
                "复制链接"
            ) {
                ClipboardUtils.copyText(url)
                ToastHelper.show("复制成功")
            }
        )
    }

    override fun shareFromJson(json: String?) {
        if (json.isNullOrEmpty()) {
            ToastHelper.show("分享失败 下载链接为空")
            return
        }
        val data = try {
            JSONObject(json)
        } catch (e: Throwable) {
            ToastHelper.show("分享失败 ${e.localizedMessage}")
            return
        }
        // optString gives an empty string for a missing key, so a payload without downloadUrl does
        // nothing, and a missing fileName falls back to the URL.
        val url = data.optString(KEY_DOWNLOAD_URL)
        if (url.isNotEmpty()) {
            showShareDialog(url, data.optString(KEY_FILE_NAME))
        }
    }

    override fun shareUri(uri: Uri) {
        try {
            // The MIME type comes from the content resolver and may be null. Any failure,
            // including having no activity to receive the intent, becomes a toast.
            val intent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .setType(activity.contentResolver.getType(uri))
            // From N on, toUri returns content URIs, so the receiving app needs this read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivity(intent)
        } catch (e: Throwable) {
            ToastHelper.show("分享失败 ${e.localizedMessage}")
        }
    }

    companion object {
        const val KEY_DOWNLOAD_URL = "downloadUrl"
        const val KEY_FILE_NAME = "fileName"

        /**
         * Returns the last path segment, so "a/b/c.pdf" gives "c.pdf". Null or empty input gives
         * an empty string.
         */
        fun getFileName(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            return File(url).name
        }

        fun toUri(context: Context, file: File): Uri {
            // Tries the packageName.fileProvider authority first and uses packageName.provider if
            // that call throws. Before N, it returns a plain file URI.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileProvider",
                        file
                    )
                } catch (e: Exception) {
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        file
                    )
                }
            } else {
                Uri.fromFile(file)
            }
        }

        /**
         * Takes the text after the last dot: "a.tar.gz" gives "gz", while "name." or "name" gives
         * an empty string.
         */
        fun getExtension(name: String?): String {
            if (name.isNullOrEmpty()) return ""

            val separatorIndex = name.lastIndexOf(".")
            return if (separatorIndex != -1 && separatorIndex != name.lastIndex) {
                name.substring(separatorIndex + 1)
            } else ""
        }
    }
}
