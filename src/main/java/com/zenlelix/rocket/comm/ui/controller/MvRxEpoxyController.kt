package com.zenlelix.rocket.comm.ui.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.m_2

/**
 * The default callback builds no models. AsyncEpoxyController builds models off the main thread.
 */
open class MvRxEpoxyController (val buildModelsCallback: m_2.() -> Unit = {}) : AsyncEpoxyController() {

    override fun buildModels() {
        buildModelsCallback()
    }

}
