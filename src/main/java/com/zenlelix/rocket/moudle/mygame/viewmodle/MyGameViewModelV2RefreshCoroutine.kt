/*
 * Runs a refresh as a chain of step objects, each given this coroutine so it can reach the view
 * model and repository.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.locale.AppLocale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Refresh job of [MyGameViewModelV2]: runs two loads in parallel, then updates
 * the state on the main thread and reloads the repository.
 */
internal class MyGameViewModelV2RefreshCoroutine(
    val viewModel: MyGameViewModelV2,
    val sharedRef: Ref.ObjectRef<*>
) {

    internal suspend fun run(scope: CoroutineScope) {
        // Read once, before either job starts, so the library update uses the locale in effect
        // when the refresh began.
        val languageTag = AppLocale.getCurrentLanguageTag()
        val updateGameLibraryJob = scope.async {
            FetchAppCoroutine(this@MyGameViewModelV2RefreshCoroutine).run()
        }

        val refreshAppListJob = scope.async {
            MyGameViewModelV2RefreshLibBlock(this@MyGameViewModelV2RefreshCoroutine, languageTag).run()
        }

        // If either job fails, await rethrows its error, so run stops before the state refresh and
        // loadGames.
        updateGameLibraryJob.await()
        refreshAppListJob.await()
        // launch does not wait, so loadGames below can start before the state refresh on the main
        // thread has finished.
        scope.launch(Dispatchers.Main) {
            RefreshStateCoroutine(this@MyGameViewModelV2RefreshCoroutine).run()
        }

        viewModel.gameRepository.loadGames()
    }

}
