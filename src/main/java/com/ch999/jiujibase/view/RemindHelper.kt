/*
 * Keeps two reminder-suppression states in the default SPUtils store: a one-month opt-out and a
 * two-hour timestamp. Timestamps are saved as strings of System.currentTimeMillis(), and the
 * expiry checks parse them back to compare elapsed time with a fixed window. isNoRemindOneMonth
 * reports only the stored flag, so callers pair it with isOneMonthExpired.
 */
package com.ch999.jiujibase.view

import com.blankj.utilcode.util.SPUtils
import com.scorpio.mylib.Tools.StringUtil

object RemindHelper {
    // ---------------------- 一个月不再提醒缓存 ----------------------
    /**
     * 是否一个月不再提醒
     */
    fun isNoRemindOneMonth(): Boolean {
        return SPUtils.getInstance().getBoolean("noRemindOneMonth", false)
    }

    /**
     * When checked, the flag, start time and type are written together so the expiry check and
     * type match one opt-out; unchecking clears only the flag and leaves the old start time and
     * type stored.
     */
    fun setNoRemindOneMonth(checked: Boolean, type: Int) {
        if (checked) {
            SPUtils.getInstance().put("noRemindOneMonth", true)
            SPUtils.getInstance()
                .put(
                    "noRemindOneMonthStartTime", System.currentTimeMillis()
                        .toString()
                )
            SPUtils.getInstance().put("noRemindOneMonthType", type)
        } else {
            SPUtils.getInstance().put("noRemindOneMonth", false)
        }
    }

    fun getNoRemindOneMonthType(): Int {
        return SPUtils.getInstance().getInt("noRemindOneMonthType", 0)
    }

    fun isOneMonthExpired(): Boolean {
        val noRemindOneMonthStartTime = SPUtils.getInstance().getString("noRemindOneMonthStartTime", "")
        if (StringUtil.isEmpty(noRemindOneMonthStartTime)) return true
        // A stored start that cannot be parsed lands in the empty catch and yields false, meaning
        // not expired.
        try {
            val startTime = noRemindOneMonthStartTime.toLong()
            // 30 * 24 * 60 * 60 * 1000 = 2592000000
            val ONE_MONTH_MS = 30L * 24 * 60 * 60 * 1000
            // Strictly greater: a start exactly 30 days back is not yet expired, while 31 days
            // (2678400000 ms) is.
            if (System.currentTimeMillis() - startTime > ONE_MONTH_MS) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    // ---------------------- saveTwoHour 缓存 ----------------------
    fun markTwoHour() {
        SPUtils.getInstance().put("saveTwoHour", "")
    }

    fun saveTwoHourNow() {
        SPUtils.getInstance().put("saveTwoHour", System.currentTimeMillis().toString())
    }

    fun isTwoHourExpired(): Boolean {
        val savedTime = SPUtils.getInstance().getString("saveTwoHour", "")
        if (StringUtil.isEmpty(savedTime)) return true
        try {
            val timestamp = savedTime.toLong()
            val twoHoursInMillis = 2 * 60 * 60 * 1000
            // Same rule as the one-month check but with 7200000 ms (2 * 60 * 60 * 1000).
            return System.currentTimeMillis() - timestamp > twoHoursInMillis
        } catch (e: Exception) {
            // Unparseable saved time counts as not expired, unlike a missing one.
            return false
        }
    }
}
