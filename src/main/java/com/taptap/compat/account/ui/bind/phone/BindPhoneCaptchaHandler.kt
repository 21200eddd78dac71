/*
 * Handles the bind-phone captcha step by sending the entered code, plus the phone and country code
 * held by the view model, to LoginRemoteDS.
 */
package com.taptap.compat.account.ui.bind.phone

import android.content.Context
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.bind.phone.viewmodel.BindPhoneViewModel
import com.taptap.compat.account.ui.captcha.CaptchaAction
import com.taptap.compat.account.ui.ds.remote.LoginRemoteDS
import kotlinx.coroutines.flow.Flow
import response.ResponseWrapper

class BindPhoneCaptchaHandler(private val viewModel: BindPhoneViewModel) : CaptchaAction<UserInfo> {
    private val remoteDataSource = LoginRemoteDS()

    override val action: String
        get() = "bind"

    override suspend fun execute(
        context: Context,
        code: String
    ): Flow<ResponseWrapper<out UserInfo>> {
        // Reads phone and country code at call time, so the view model must hold them before
        // execute runs.
        return remoteDataSource.bindPhone(viewModel.getPhone(), code, viewModel.getCountryCode())
    }
}
