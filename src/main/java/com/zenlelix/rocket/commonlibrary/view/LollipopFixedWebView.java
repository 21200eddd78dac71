/*
 * Provides a WebView whose three constructors all pass their context through wrapContext before
 * reaching WebView; on API 21 and 22 that context is swapped for one created from an empty
 * Configuration, and on every other level it is passed through unchanged.
 */
package com.zenlelix.rocket.commonlibrary.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
  public static Context wrapContext(Context base) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Configuration configuration = new Configuration();
      return base.createConfigurationContext(configuration);
    } else {
      return base;
    }
  }

  public LollipopFixedWebView(Context context) { super(wrapContext(context)); }
  public LollipopFixedWebView(Context context, AttributeSet attrs) { super(wrapContext(context), attrs); }
  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) { super(wrapContext(context), attrs, defStyleAttr); }
}
