/*
 * A game action button whose presenter is a `TapBoxActionPresenter`, built on the activity-scoped
 * `TapBoxViewModel`, so plugin checks read the host activity's plugin list.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.widget.actionbutton

import android.content.Context
import android.util.AttributeSet
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.component.tapbox.viewmodel.TapBoxViewModel
import game.extra.ValueCallback2
import game.extra.GameStatusView
import download.model.DownloadState

class TapBoxGameActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GameActionButton(context, attrs) {

    override fun createPresenter(
        context: Context,
        change: ValueCallback2<DownloadState>
    ): GameStatusView<DownloadState> {
        // The cast fails unless the context resolves to an `AppCompatActivity`.
        val activity = context.getActivity() as AppCompatActivity
        // The lazy delegate is read when passed below, which creates the activity-scoped ViewModel
        // or reuses the existing one.
        val viewModel by activity.viewModels<TapBoxViewModel>()
        return TapBoxActionPresenter(
            viewModel,
            context,
            change
        )
    }
}
