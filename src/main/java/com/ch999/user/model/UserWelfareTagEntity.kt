/*
 * A welfare tag that may nest subTag children, with mutable dropdown and partition state.
 */
package com.ch999.user.model

data class UserWelfareTagEntity(
    val type: Int,
    val name: String?,
    val key: String? = null,
    val subTag:List<UserWelfareTagEntity>?,
    var isDropDownDialogOpen: Boolean = false,
    var partitionId: Int = 0
){
}
