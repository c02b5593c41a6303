package com.ch999.lib.view.activity

/**
 * A page that can be kept in the floating window (the list of pages swiped aside): what the entry
 * shows and where it leads back to.
 */
interface FloatingHelper {
    fun getTitle(): String?

    /** How the entry reopens: 1 the page itself, 2 its link in the in-app web view, 3 its link as given. */
    fun getType(): Int?

    fun getSearchKeyword(): String?

    fun getListUrl(): String?
}
