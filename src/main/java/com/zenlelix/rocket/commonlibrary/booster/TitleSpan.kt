package com.zenlelix.rocket.commonlibrary.booster

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * Bold text for dialog titles.
 */
class TitleSpan : StyleSpan(Typeface.BOLD)
