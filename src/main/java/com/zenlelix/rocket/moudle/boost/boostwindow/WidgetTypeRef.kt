/*
 * Kodein type token for RewardGuideDialogHost, keeping the full type available at runtime.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.protocol.widget.RewardGuideDialogHost
import org.kodein.type.TypeReference

class WidgetTypeRef : TypeReference<RewardGuideDialogHost>()
