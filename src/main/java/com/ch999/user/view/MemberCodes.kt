@file:JvmName("MemberCodes")

package com.ch999.user.view

import androidx.lifecycle.LifecycleOwner
import com.ch999.user.viewmodel.UserMemberCodeViewModel

/** Hands each member code the view model answers on as text: the code and how long it holds, or why there is none. */
fun observeMemberCode(owner: LifecycleOwner, model: UserMemberCodeViewModel, show: (String) -> Unit) {
    model.tokenCodeResult.observe(owner) { result ->
        show(result.fold({ "${it.token}\n${it.expireSeconds} 秒内有效" }, { it.message ?: "会员码获取失败" }))
    }
}
