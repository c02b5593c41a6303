package com.ch999.jiujibase.data

/** A hint tag shown on a listed item (e.g. a promotion word). */
data class HintTag(val text: String? = null)
