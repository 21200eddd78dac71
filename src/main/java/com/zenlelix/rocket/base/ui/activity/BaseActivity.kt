/*
 * Base activity whose DI container extends the closest parent container with all bindings copied
 * and is retained across configuration changes. Its trigger fires after super.onCreate, so
 * anything bound to it resolves only then.
 */
package com.zenlelix.rocket.base.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.android.closestDI
import org.kodein.di.android.retainedDI

abstract class BaseActivity: AppCompatActivity(), DIAware {

    private val trigger = DITrigger()
    override val diTrigger: DITrigger
        get() = trigger

    // 继承最近的父级 DI，并在配置变更时保留
    private val lazyDi: Lazy<DI> = closestDI().provideDelegate(this, null).let { parentDI ->
        retainedDI(false) {
            extend(parentDI.value, copy = Copy.All)
        }
    }

    override val di: DI
        get() = lazyDi.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        diTrigger.trigger()
    }
}
