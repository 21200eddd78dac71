/*
 * A base fragment that joins an MvRx view to an Epoxy controller created on first use and to the
 * Kodein container of the closest enclosing scope. Each MvRx invalidation asks the controller for
 * a new model build. The lifecycle overrides restore the controller's state in onCreate, save it
 * alongside the fragment's state, and cancel pending builds when the view is torn down.
 */
package com.zenlelix.rocket.comm.ui.fragment

import android.os.Bundle
import com.airbnb.mvrx.MvRxView
import com.zenlelix.rocket.NamedFragment
import com.zenlelix.rocket.comm.ui.controller.MvRxEpoxyController
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

abstract class CommMvRxEpoxyFragment: NamedFragment(), MvRxView, KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val epoxyControllerLazy: Lazy<MvRxEpoxyController> = lazy {
        MvRxEpoxyController()
    }

    override fun invalidate() = epoxyController.requestModelBuild()

    protected val epoxyController: MvRxEpoxyController
        get() = epoxyControllerLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first creation.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancel the controller's pending model builds before the view is destroyed.
        epoxyController.cancelPendingModelBuild()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }
}
