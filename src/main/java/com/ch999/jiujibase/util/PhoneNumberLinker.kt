/*
 * Turns phone-like numbers in a string into clickable spans. linkifyPhones scans the text with one
 * regex, filters each match, and attaches a PhoneClickSpan whose click passes the matched text,
 * separators included, to StringUtil.callPhone with the top context.
 */
package com.ch999.jiujibase.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.ch999.commonUI.autolinktextview.TouchableSpan
import com.ch999.lib.common.provider.PririlixContextProvider
import com.scorpio.mylib.Tools.StringUtil
import java.util.regex.Pattern

object PhoneNumberLinker {

    fun String?.linkifyPhones(linkTextColor: Int = Color.parseColor("#F21C1C")): SpannableString {
        // A null receiver yields an empty spannable with no spans.
        val spannable = SpannableString(this ?: "")
        // First alternative: an 11-digit mobile number beginning with 1, optionally split by a
        // space or hyphen after its third and seventh digits. Second: an optional 2-4 digit area
        // code, an optional hyphen, then 7 or 8 digits.
        val matcher = Pattern.compile("([1][3,4,5,6,7,8,9][0-9]( |-)?[0-9]{4}( |-)?[0-9]{4})|((\\d{2,4}|\\d{0})-?(\\d{3,4}-?\\d{4}))").matcher(spannable)

        var lastMatchStart : Int = -1
        while (matcher.find()) {
            try {
                val matchStart = matcher.start()
                val matchEnd = matcher.end()
                // A match starting exactly where the previous accepted match ended is skipped.
                if (lastMatchStart == matchStart) {
                    continue
                }
                // 前后紧挨数字的匹配不处理
                if (matchStart > 0 && StringUtil.isNumeric(spannable[matchStart -1].toString())) {
                    continue
                }
                val matchEnd2 = matchEnd
                if (matchEnd2 < spannable.length && StringUtil.isNumeric(spannable[matchEnd2].toString())) {
                    continue
                }
                val phone = matcher.group()
                lastMatchStart = matcher.end()
                // Only matches longer than 8 characters get a span, so "0755-12345678" (13) is
                // linked but a bare "12345678" (8) is not.
                if (phone.length > 8)
                    spannable.setSpan(
                        PhoneClickSpan(
                            linkTextColor,
                            phone
                        ), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                // A failure on one match is printed, and scanning goes on with the next match.
                e.printStackTrace()
            }
        }
        return spannable
    }
    private class PhoneClickSpan(linkColor: Int, private val phone: String) :
        TouchableSpan(linkColor, linkColor, false) {
        override fun onClick(widget: View) {
            StringUtil.callPhone(PririlixContextProvider.getTopContext(), phone)
        }
    }
}
