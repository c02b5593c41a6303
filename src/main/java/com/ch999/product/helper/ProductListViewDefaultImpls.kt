/*
 * Supplies ProductListView with no-op extension actions, so callers can invoke them on any view
 * without every implementation writing a body. Extensions bind statically: an implementing class
 * cannot override them, and a view member with the same signature takes precedence over the
 * extension.
 */
package com.ch999.product.helper

import com.ch999.product.data.ProDetailIntroductionAIQuestionData
import com.ch999.product.data.ProDetailRankFloorData
import com.ch999.product.data.ProductBuyTypeBean
import com.ch999.product.helper.ProductListContract.ProductListView

fun ProductListView.showLoading() {
}

fun ProductListView.updateMenus(menus: List<*>) {
}

fun ProductListView.hideLoading() {
}

fun ProductListView.showAgreement(onAgreeCall: () -> Unit) {
}

fun ProductListView.refreshPage() {
}

fun ProductListView.onBuyTypeSelected(bean: ProductBuyTypeBean.ItemBean?) {
}

fun ProductListView.showGroupDialog(goodsPpids: List<String>, selectGroupId: String, cityId: Int) {
}

fun ProductListView.showAIQuestion(questionData: ProDetailIntroductionAIQuestionData) {
}

fun ProductListView.showRankFloor(rankFloorData: ProDetailRankFloorData) {
}

fun ProductListView.loadMore() {
}

fun ProductListView.scrollToTop() {
}

fun ProductListView.onShareClick() {
}

fun ProductListView.showAIContent(aiContent: String?, context: String?) {
}

fun ProductListView.onCollectClick() {
}

fun ProductListView.dismissDialog() {
}

fun ProductListView.onItemSelected(position: Int, value: String?) {
}

fun ProductListView.onRetryClick() {
}

fun ProductListView.onLoginSuccess() {
}

fun ProductListView.onPageResume() {
}

fun ProductListView.startForResult(type: Int, requestCode: Int, callback: () -> Unit) {
}

fun ProductListView.onTypeChosen(type: Int, from: String) {
}

fun ProductListView.onPageChanged(pageNo: Int) {
}

fun ProductListView.updateKeyword(keyword: String?) {
}

fun ProductListView.onPpidChanged(ppid: String) {
}

/**
 * Builds a new map on each call, so a caller may add parameters without them showing up in later
 * calls.
 */
fun ProductListView.getExtraParams(): HashMap<String, String> {
    return HashMap()
}

/**
 * Neither the flag nor the callback is used, and this body does not invoke the callback.
 */
fun ProductListView.checkLogin(force: Boolean, callback: (Boolean) -> Unit) {
}

fun ProductListView.requestData(showLoading: Boolean, refresh: Boolean, silent: Boolean) {
}

/**
 * This body does not invoke the callback.
 */
fun ProductListView.doAfterLogin(onLogin: (Boolean) -> Unit) {
}

fun ProductListView.showRule(rule: String) {
}
