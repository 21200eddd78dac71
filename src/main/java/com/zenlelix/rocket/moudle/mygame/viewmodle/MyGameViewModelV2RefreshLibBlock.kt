package com.zenlelix.rocket.moudle.mygame.viewmodle

/**
 * refresh game lib
 */
internal class MyGameViewModelV2RefreshLibBlock(
    val refresh: MyGameViewModelV2RefreshCoroutine,
    val languageTag: String
) {

    /**
     * Suspends until updateGameLibrary returns; the success action gets this block, so it can
     * reach languageTag.
     */
    internal suspend fun run() {
        // The first parameter keeps its default value, so the callbacks are passed by name.
        refresh.viewModel.gameRepository.updateGameLibrary(
            onSuccess = MyGameViewModelV2RefreshLibSuccessAction(this),
            onError = MyGameViewModelV2RefreshLibErrorAction,
            onStart = MyGameViewModelV2RefreshNoOpAction
        )
    }
}
