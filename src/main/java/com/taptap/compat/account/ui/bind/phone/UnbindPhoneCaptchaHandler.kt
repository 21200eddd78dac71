/*
 * Handles the unbind-phone captcha step by sending the entered verification code to its own
 * LoginRemoteDS.
 */
package com.taptap.compat.account.ui.bind.phone

import android.content.Context
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.bind.phone.viewmodel.BindPhoneViewModel
import com.taptap.compat.account.ui.captcha.CaptchaAction
import com.taptap.compat.account.ui.ds.remote.LoginRemoteDS
import kotlinx.coroutines.flow.Flow
import response.ResponseWrapper

class UnbindPhoneCaptchaHandler(viewModel: BindPhoneViewModel) : CaptchaAction<UserInfo> {
    private val remoteDataSource = LoginRemoteDS()

    override val action: String
        get() = "unbind"

    override suspend fun execute(
        context: Context,
        code: String
    ): Flow<ResponseWrapper<out UserInfo>> {
        // Unlike binding, no phone number or country code is sent; the request carries the code
        // alone.
        return remoteDataSource.unbindPhone(code)
    }
}
