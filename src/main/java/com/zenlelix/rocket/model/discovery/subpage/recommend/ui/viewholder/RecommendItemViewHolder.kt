/*
 * Base for recommend rows that need coroutines. It gives each holder its own main-thread scope and
 * cancels that scope's running work when the row detaches.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import android.view.View
import androidx.annotation.CallSuper
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import org.kodein.di.instance

sealed class RecommendItemViewHolder constructor(view: View): CommonViewHolder(view) {

    protected val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Resolved lazily from the application's Kodein container the first time it is read.
     */
    private val gameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()

    @CallSuper
    override fun onDetached() {
        super.onDetached()
        // Only the children are cancelled, not the SupervisorJob, so the same scope can launch
        // again after the row is reattached.
        coroutineScope.coroutineContext.cancelChildren()
    }

}
