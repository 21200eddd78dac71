/*
 * Unbinds the account's phone by passing the caller's input string straight to the repository,
 * reading nothing from the view model.
 */
package com.taptap.compat.account.ui.bind.phone

import android.content.Context
import com.taptap.compat.account.base.bean.Result2
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.action.AccountAction
import com.taptap.compat.account.ui.bind.phone.viewmodel.BindPhoneViewModel
import com.taptap.compat.account.ui.data.bind.BindRepository
import kotlinx.coroutines.flow.Flow

class UnbindPhoneAction(
	viewModel: BindPhoneViewModel
) : AccountAction<UserInfo> {

	/**
	 * Each action instance creates its own repository.
	 */
	private val repository = BindRepository()

	override fun getActionName(): String {
		return "unbind"
	}

	override suspend fun load(context: Context, input: String): Flow<Result2<UserInfo?>> {
		return repository.unbindPhone(input)
	}
}
