/*
 * Abstract data-binding base for the startup_layout_splash layout that exposes its ad container
 * and countdown text. Subclasses find these views and pass them up through the protected
 * constructor, along with the binding component, root and field count.
 */
package com.zenlelix.rocket.extra.startup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class StartupLayoutSplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView adCountdown;

  protected StartupLayoutSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, FrameLayout adContainer, TextView adCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adCountdown = adCountdown;
  }
}
