/*
 * Records microphone audio to a temporary AMR file in the external cache so callers can poll the
 * current loudness. startRecording builds a new MediaRecorder on each call, applies the optional
 * config hook and keeps the recorder in mediaRecorder. stopRecording stops, resets and releases
 * that recorder and clears isRecording. amplitude reads from whichever recorder is currently held.
 * As a lifecycle helper, it stops recording and deletes the file when the owner is destroyed.
 */
package com.ch999.lib.tools.function.noise.helper

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import com.ch999.lib.helper.BaseLifecycleHelper
import com.ch999.lib.tools.base.util.LogUtils
import java.io.File

@Suppress("DEPRECATION")
internal class MediaRecorderHelper(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val mediaRecorderConfig: ((mediaRecorder: MediaRecorder) -> Unit)? = null
) : BaseLifecycleHelper(lifecycleOwner) {

    private var mediaRecorder: MediaRecorder? = null

    /**
     * Every recording overwrites this single file; it is resolved lazily on first use.
     */
    val outputFile by lazy {
        // AMR format
        File(context.externalCacheDir, "tmp.amr")
    }

    private fun createMediaRecorder(): MediaRecorder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
    }

    private fun logError(e: Throwable) {
        LogUtils.log(context, e.localizedMessage)
    }

    fun deleteOutputFile() {
        outputFile.delete()
    }

    val amplitude: Int
        get() {
            return try {
                // maxAmplitude gives the peak since the previous read, so each read resets it;
                // this returns 0 when no recorder is held or the call throws.
                mediaRecorder?.maxAmplitude ?: 0
            } catch (e: Throwable) {
                0
            }
        }

    /**
     * Return whether successfully start recording
     */
    fun startRecording(): Boolean {
        // Any active recording is stopped and released first, so only one recorder writes to the
        // file.
        if (isRecording) {
            stopRecording()
        }
        val targetRecorder = createMediaRecorder()

        try {
            /** @see MediaRecorder.setAudioSource */
            targetRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            /** @see MediaRecorder.setOutputFormat */
            targetRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            targetRecorder.setOutputFile(outputFile.absolutePath)
            targetRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

            // The hook runs after the defaults and before prepare, so it can override the source,
            // format or encoder.
            mediaRecorderConfig?.invoke(targetRecorder)

            try {
                targetRecorder.prepare()
            } catch (e: Exception) {
                logError(RuntimeException("prepare failed", e))
                // A recorder that fails to prepare is released at once and never stored.
                targetRecorder.release()
                return false
            }

            targetRecorder.start()
            isRecording = true
        } catch (e: Throwable) {
            logError(RuntimeException("start failed", e))
            stopRecording()
        }

        mediaRecorder = targetRecorder
        // This is true only when start() returned without throwing.
        return isRecording
    }

    fun stopRecording() {
        mediaRecorder?.let {
            // stop() is attempted only while recording, and its exceptions are ignored so that
            // reset and release still run.
            if (isRecording) {
                try {
                    it.stop()
                } catch (e: Exception) {
                }
            }
            it.reset()
            it.release()
        }
        isRecording = false
        mediaRecorder = null
    }

    var isRecording = false
        private set

    /**
     * When the owner is destroyed, the recorder is released and the temporary file is removed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stopRecording()
        deleteOutputFile()
    }
}
