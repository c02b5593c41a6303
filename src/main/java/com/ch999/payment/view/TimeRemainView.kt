/*
 * Shows a countdown split across hour, minute and second text views and ticks it down once a
 * second on the main handler. setCountdown seeds remainingSeconds and schedules a runnable that
 * reposts itself. Each tick decrements, redraws through formatTime, and stops at zero, calling the
 * end listener. Detaching from the window cancels the pending tick.
 */
package com.ch999.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.ThreadUtils
import com.ch999.payment.databinding.LayoutTimeRemainBinding

class TimeRemainView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private var viewBinding: LayoutTimeRemainBinding
    private var timeEndListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        viewBinding = LayoutTimeRemainBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    private var remainingSeconds: Long = 0
    /**
     * Reposts itself only while time remains, so one setCountdown call starts a chain of
     * one-second steps that ends at zero.
     */
    private val timeKeepRunable: Runnable by lazy {
        Runnable {
            remainingSeconds--
            updateTimeViews(remainingSeconds)
            // 倒计时结束后不再继续
            if (remainingSeconds > 0) {
                ThreadUtils.getMainHandler()
                    .postDelayed(timeKeepRunable, 1000)
            }
        }
    }
    private val timeViews: Array<AppCompatTextView> by lazy {
        arrayOf<AppCompatTextView>(
            viewBinding.hourPayTv,
            viewBinding.minutesPayTv,
            viewBinding.secondsPayTv
        )
    }

    private fun updateTimeViews(remainingSeconds: Long) {
        // At zero or below, any pending tick is dropped and the end listener runs while the views
        // show 00:00:00; setCountdown(0) triggers this at once.
        if (remainingSeconds <= 0) {
            ThreadUtils.getMainHandler()
                .removeCallbacks(timeKeepRunable)
            timeEndListener?.invoke()
        }
        // formatTime returns three colon-separated parts, matched by index to the hour, minute and
        // second views.
        val timeArray = formatTime(remainingSeconds.toInt()).split(":")
        timeArray.forEachIndexed { index, s ->
            timeViews.getOrNull(index)?.text = s
        }
    }


    /**
     * 补0
     */
    private fun padTwoDigits(number: Int): String {
        return if (number in 0..9) {
            "0$number"
        } else {
            number.toString()
        }
    }

    /**
     * 时间格式化
     */
    fun formatTime(time: Int): String {
        if (time <= 0) {
            return "00:00:00"
        }
        var minute = time / 60
        // Under an hour the hour part is fixed at 00; for example, 125 gives minute 2 and second
        // 5, so 00:02:05.
        return if (minute < 60) {
            val second = time % 60
            "00:" + padTwoDigits(minute) + ":" + padTwoDigits(second)
        } else {
            val hour = minute / 60
            // 当小时数超过99，显示为99:59:59
            if (hour > 99) {
                return "99:59:59"
            }
            minute %= 60
            // Seconds left after removing whole hours and minutes; for 3725 that is 3725 - 3600 -
            // 120 = 5.
            val second = time - hour * 3600 - minute * 60
            padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(
                second
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThreadUtils.getMainHandler()
            .removeCallbacks(timeKeepRunable)
    }

    fun setCountdown(time: Long) {
        remainingSeconds = time
        updateTimeViews(time)
        // Cancels any earlier chain first, so repeated calls never leave two ticks running per
        // second.
        ThreadUtils.getMainHandler()
            .removeCallbacks(timeKeepRunable)
        if (time > 0) {
            ThreadUtils.getMainHandler()
                .postDelayed(timeKeepRunable, 1000)
        }
    }

    fun setOnTimeEndListener(listener: (() -> Unit)?) {
        timeEndListener = listener
    }

    fun setPayTitle(title: String) {
        viewBinding.payTitleTv.text = title
    }
}
