package com.zenlelix.rocket.moudle.boost.features.node

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 工厂提供器。
 *
 * 通过提供默认工厂以委托 ViewModelProvider 创建流程。
 */
class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * 视图模型工厂提供实现。
     *
     * 返回 Activity 默认的 ViewModel 工厂。
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Delegates to the activity's default factory, so no custom factory is involved.
        return activity.defaultViewModelProviderFactory
    }
}
