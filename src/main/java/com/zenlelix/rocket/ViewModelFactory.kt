package com.zenlelix.rocket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DirectDI
import org.kodein.type.erased

/**
 * Creates a view model from its binding in the app's DI, or with its no-argument constructor when
 * it has none.
 */
class ViewModelFactory(private val di: DirectDI) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.InstanceOrNull(erased(modelClass)) ?: modelClass.getDeclaredConstructor().newInstance()
}
