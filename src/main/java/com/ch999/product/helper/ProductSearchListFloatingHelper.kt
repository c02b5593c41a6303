/*
 * Derives a floating entry's title, type, search label and list URL from the bean an implementer
 * supplies through getFloatingBean. A searchType equal to the string "3" picks the second-hand
 * title and adds extra URL parameters.
 */
package com.ch999.product.helper

import com.ch999.lib.view.activity.FloatingHelper
import com.ch999.product.data.ProductSearchListFloatingBean
import config.ApiUrls
import java.net.URLEncoder

abstract class ProductSearchListFloatingHelper : FloatingHelper {

    companion object {
        val routerType = 3
    }

    abstract fun getFloatingBean(): ProductSearchListFloatingBean

    override fun getTitle(): String? {
        return if (isSecondHand()) "[良品列表]" else "[商品列表]"
    }

    override fun getType(): Int? {
        return 3
    }

    /**
     * Nonempty keywords win outright; otherwise the category name and selected value names are
     * joined with '-', e.g. cateName "Phones" with values A and B gives "Phones-A-B", and an empty
     * cateName gives "A-B".
     */
    override fun getSearchKeyword(): String? {
        val floatingBean = getFloatingBean()
        if (!floatingBean.keywords.isNullOrEmpty()) {
            return floatingBean.keywords
        }
        val sb = StringBuilder()
        val cateName = floatingBean.cateName
        if (!cateName.isNullOrEmpty()) {
            sb.append(cateName)
        }
        val lastScreen = floatingBean.selectedValues
            ?.joinToString("-") { it.name }
                ?: ""
        if (lastScreen.isNotEmpty()) {
            if (sb.isNotEmpty()) sb.append('-')
            sb.append(lastScreen)
        }
        return sb.toString()
    }

    /**
     * Example: collString "x", searchType "3" and keywords "a b" give
     * host/list/x?searchType=3&keyword=a+b, followed by hspid and a nonzero subCategoryIds when
     * present.
     */
    override fun getListUrl(): String? {
        getFloatingBean()
        val temp = StringBuilder(ApiUrls.getHost())
        temp.append("/list/")
            .append(getFloatingBean().collString)
            .append("?")
            .append("searchType")
            .append("=")
            .append(getFloatingBean().searchType)
        // Only the keyword is URL-encoded; the other values are appended as they are.
        appendParam(temp, "keyword", getFloatingBean().keywords?.let { URLEncoder.encode(it, "UTF-8") })
        appendParam(temp, "productId", getFloatingBean().productId)
        if (isSecondHand()) {
            appendParam(temp, "hspid", getFloatingBean().hsPid)
            if (getFloatingBean().subCategoryIds != 0) {
                appendParam(temp, "subCategoryIds", getFloatingBean().subCategoryIds.toString())
            }
        }
        return temp.toString()
    }

    /**
     * Null or empty values are skipped, so no bare key= pair appears.
     */
    private fun appendParam(temp: StringBuilder, key: String, value: String?) {
        if (value != null && value.isNotEmpty()) {
            temp.append("&")
                .append(key).append("=").append(value)
        }
    }

    private fun isSecondHand(): Boolean {
        // A null searchType compares unequal, so it counts as not second-hand.
        return "3" == getFloatingBean().searchType
    }
}
