/*
 * Bitmap callback that hides the progress view in the VPN-permission dialog binding.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.graphics.Bitmap
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.booster.game.boost.server.databinding.DialogNeedVpnPermissionBinding

internal class HideVpnProgressAction(
    private val binding: DialogNeedVpnPermissionBinding
) : Function1<Bitmap?, Unit> {
    
    override fun invoke(bitmap: Bitmap?) {
        // The bitmap is not read, so a null bitmap still hides the view.
        binding.dialogNeedVpnPermissionProgress.hide()
    }
}
