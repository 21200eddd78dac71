/*
 * Unbinds a phone number as an AccountAction with the scene name unbind, delegating to a
 * CaptchaClient that each binder creates for itself.
 */
package com.taptap.compat.account.ui.bind.phone

import android.content.Context
import com.taptap.compat.account.base.bean.AuthResult
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.action.AccountAction
import com.taptap.compat.account.ui.bind.phone.viewmodel.BindPhoneViewModel
import com.taptap.compat.account.ui.captcha.client.CaptchaClient
import kotlinx.coroutines.flow.Flow

/**
 * 手机号解绑行为
 */
class UnbindPhoneBinder(viewModel: BindPhoneViewModel) : AccountAction<UserInfo> {

    private val repository: CaptchaClient = CaptchaClient()

    override suspend fun performAction(context: Context, phone: String): Flow<AuthResult<UserInfo>> {
        // Only the phone number goes to the client, with no area code or SMS code attached.
        return repository.unbindPhone(phone)
    }

    override fun getScene(): String = "unbind"
}
