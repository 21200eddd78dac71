package com.zenlelix.rocket.commonlibrary.view

import android.content.DialogInterface

/**
 * No-op lambda taking a DialogInterface, internal to this module, that ignores it.
 */
internal val EmptyDialogCallback: (DialogInterface) -> Unit = {  }
