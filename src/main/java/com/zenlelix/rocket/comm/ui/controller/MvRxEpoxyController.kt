/*
 * An asynchronous Epoxy controller whose buildModels simply runs the callback given at
 * construction, which is empty by default.
 */
package com.zenlelix.rocket.comm.ui.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

open class MvRxEpoxyController (val buildModelsCallback: EpoxyController.() -> Unit = {}) : AsyncEpoxyController() {

    override fun buildModels() {
        buildModelsCallback()
    }

}
