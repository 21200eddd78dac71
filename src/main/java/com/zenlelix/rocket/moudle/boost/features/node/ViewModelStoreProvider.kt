package com.zenlelix.rocket.moudle.boost.features.node

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModel 存储提供器。
 *
 * 为 ViewModelProvider 提供 Activity 的存储实例。
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * 视图模型存储提供实现。
     *
     * 返回 Activity 绑定的 ViewModelStore。
     */
    override fun invoke(): ViewModelStore {
        // Returns the activity-scoped store, so ViewModels survive configuration changes with it.
        return activity.viewModelStore
    }
}
