/*
 * Binds a phone number to the account as an AccountAction with the scene name bind, taking the
 * area code and SMS code from the shared BindPhoneViewModel.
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
 * 手机号绑定行为
 */
class BindPhoneBinder(
    private val viewModel: BindPhoneViewModel
) : AccountAction<UserInfo> {
    private val repository = CaptchaClient()

    override suspend fun performAction(context: Context, phone: String): Flow<AuthResult<UserInfo>> {
        // The view model is read when performAction runs, so the area code and SMS code must
        // already be set there by then.
        return repository.bindPhone(viewModel.getAreaCode(), phone, viewModel.getSmsCode())
    }

    override fun getScene(): String = "bind"
}
