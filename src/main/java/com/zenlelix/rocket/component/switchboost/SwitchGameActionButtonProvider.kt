/*
 * Supplies the game button factory with the switch boost button: each createButton call builds a
 * new SwitchGameActionButton from the given context and never returns null.
 */
package com.zenlelix.rocket.component.switchboost

import android.content.Context
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionButton
import com.zenlelix.rocket.component.switchboost.widget.switchbtn.SwitchGameActionButton
import game.extra.ButtonFactory

internal class SwitchGameActionButtonProvider : ButtonFactory {

    override fun createButton(context: Context): BaseActionButton? {
        return SwitchGameActionButton(context)
    }

}
