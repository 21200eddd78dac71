/*
 * Bitmap callback that hides the clean-cache progress view in the account-check-failed dialog
 * binding.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.graphics.Bitmap
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.booster.game.boost.server.databinding.DialogAccountCheckFailedBinding

internal class HideCleanCacheProgressAction(
    private val binding: DialogAccountCheckFailedBinding
) : Function1<Bitmap?, Unit> {
    
    override fun invoke(bitmap: Bitmap?) {
        // The bitmap is not read, so a null bitmap still hides the view.
        binding.dialogAccountCheckCleanCacheProgress.hide()
    }
}
