/*
 * Binds a phone number to the account, taking the phone and country code from the shared view
 * model and the remaining string from the caller.
 */
package com.taptap.compat.account.ui.bind.phone

import android.content.Context
import com.taptap.compat.account.base.bean.Result2
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.action.AccountAction
import com.taptap.compat.account.ui.bind.phone.viewmodel.BindPhoneViewModel
import com.taptap.compat.account.ui.data.bind.BindRepository
import kotlinx.coroutines.flow.Flow

class BindPhoneAction(
	private val viewModel: BindPhoneViewModel
) : AccountAction<UserInfo> {

	private val repository = BindRepository()

	override fun getActionName(): String {
		return "bind"
	}

	override suspend fun load(context: Context, input: String): Flow<Result2<UserInfo?>> {
		// Phone and country code are read when load runs, so the view model must already hold
		// them.
		return repository.bindPhone(viewModel.getPhone(), input, viewModel.getCountryCode())
	}
}
