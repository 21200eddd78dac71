package com.zenlelix.rocket.social.share

import android.content.Context
import com.zenlelix.rocket.social.share.content.ShareContentBase
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType

/**
 * One request to a platform: what to do, with which content, and who hears the result.
 */
class ShareRequest(
    val context: Context,
    val platType: PlatType,
    val opType: OpType,
    val callback: ShareListener,
    val content: ShareContentBase,
)
