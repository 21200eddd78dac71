/*
 * Holds typed references to the required child views of the startup_layout_booster_splash_ad_view
 * layout. inflate builds the layout, optionally adds it to the parent, and passes the result to
 * bind. bind looks up each child by id in a fixed order. It throws a NullPointerException naming
 * the first id it cannot find, and only when every lookup succeeds does it build the binding
 * around a root cast to ConstraintLayout.
 */
package com.zenlelix.rocket.extra.startup.databinding;

import com.zenlelix.rocket.extra.startup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.StatusBarView;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

public final class StartupLayoutBoosterSplashAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TapSimpleDraweeView splashIv;

  @NonNull
  public final LinearLayoutCompat splashLinkContainer;

  @NonNull
  public final TextView splashSkipBtn;

  private StartupLayoutBoosterSplashAdViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TapSimpleDraweeView splashIv, @NonNull LinearLayoutCompat splashLinkContainer,
      @NonNull TextView splashSkipBtn, @NonNull StatusBarView splashStatusBar) {
    this.rootLayout = rootLayout;
    this.splashIv = splashIv;
    this.splashLinkContainer = splashLinkContainer;
    this.splashSkipBtn = splashSkipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StartupLayoutBoosterSplashAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout's own root rather than the parent, which is
    // the view bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.startup_layout_booster_splash_ad_view, parent, false);
    // parent is marked nullable, but attachToParent true requires a non-null parent, or addView
    // fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupLayoutBoosterSplashAdViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, so the constructor
    // runs only when all four views were found. If several are missing, the one checked first is
    // reported.
    missingId: {
      id = R.id.splash_iv;
      TapSimpleDraweeView splashIv = rootView.findViewById(id);
      if (splashIv == null) {
        break missingId;
      }

      id = R.id.splash_link_container;
      LinearLayoutCompat splashLinkContainer = rootView.findViewById(id);
      if (splashLinkContainer == null) {
        break missingId;
      }

      id = R.id.splash_skip_btn;
      TextView splashSkipBtn = rootView.findViewById(id);
      if (splashSkipBtn == null) {
        break missingId;
      }

      id = R.id.splash_status_bar;
      StatusBarView splashStatusBar = rootView.findViewById(id);
      if (splashStatusBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new StartupLayoutBoosterSplashAdViewBinding((ConstraintLayout) rootView, splashIv,
          splashLinkContainer, splashSkipBtn, splashStatusBar);
    }
    // getResourceName turns the numeric id into its "package:type/name" form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
