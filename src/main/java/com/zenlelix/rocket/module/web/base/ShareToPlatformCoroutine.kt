/*
 * Opens the share activity with fields from shareParams and the saved image path, and sends the
 * outcome to callAction through ShareResultCallback.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.bean.ShareParams
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.commonlibrary.componentcall.BoostCalls

/**
 * 通过分享窗口做分发
 */
internal fun shareToPlatform(
    activity: WebPageActivity,
    shareParams: ShareParams?,
    filePath: String,
    callAction: (String) -> Unit
) {
    // A null shareParams passes null for each field and wraps null in ShareExtra; only activity,
    // filePath and the callback are always set.
    BoostCalls.openBoostShareActivity(
        activity,
        shareParams?.e(),
        shareParams?.b(),
        shareParams?.f(),
        shareParams?.d(),
        filePath,
        ShareExtra(shareParams?.c()),
        ShareResultCallback(callAction)
    )
}
