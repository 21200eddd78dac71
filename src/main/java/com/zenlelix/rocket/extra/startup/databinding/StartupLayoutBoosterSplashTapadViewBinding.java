/*
 * Holds typed references to the views of the startup_layout_booster_splash_tapad_view layout: the
 * download button and its background, three image views and a name label. inflate creates the
 * layout detached, adds it to the parent when asked, then hands it to bind. bind resolves seven
 * ids in a fixed order inside a labeled block. The first lookup that returns null jumps to the end
 * and throws a NullPointerException that carries that view's resource name. Only when every lookup
 * succeeds is the constructor called, with the root cast to ConstraintLayout.
 */
package com.zenlelix.rocket.extra.startup.databinding;

import com.zenlelix.rocket.extra.startup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

public final class StartupLayoutBoosterSplashTapadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Non-null because bind never constructs the binding while any looked-up view is missing.
   */
  @NonNull
  public final View downloadBgView;

  @NonNull
  public final LinearLayout downloadBtn;

  @NonNull
  public final TapSimpleDraweeView ivBanner;

  @NonNull
  public final TapSimpleDraweeView ivBg;

  @NonNull
  public final TapSimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  private StartupLayoutBoosterSplashTapadViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clTop, @NonNull View downloadBgView,
      @NonNull LinearLayout downloadBtn, @NonNull TapSimpleDraweeView ivBanner,
      @NonNull TapSimpleDraweeView ivBg, @NonNull TapSimpleDraweeView ivIcon,
      @NonNull TextView tvName) {
    this.rootLayout = rootLayout;
    this.downloadBgView = downloadBgView;
    this.downloadBtn = downloadBtn;
    this.ivBanner = ivBanner;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StartupLayoutBoosterSplashTapadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated layout root itself, so bind searches
    // the new layout, not the parent.
    View root = inflater.inflate(R.layout.startup_layout_booster_splash_tapad_view, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupLayoutBoosterSplashTapadViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each check breaks out of this block on a null lookup, leaving id set to the view that
    // failed. For example, if both the banner and the icon are absent, the banner is looked up
    // first, so its id is the one reported.
    missingId: {
      id = R.id.splash_tapad_cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.splash_tapad_download_bg_view;
      View downloadBgView = rootView.findViewById(id);
      if (downloadBgView == null) {
        break missingId;
      }

      id = R.id.splash_tapad_download_btn;
      LinearLayout downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.splash_tapad_iv_banner;
      TapSimpleDraweeView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.splash_tapad_iv_bg;
      TapSimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.splash_tapad_iv_icon;
      TapSimpleDraweeView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.splash_tapad_tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new StartupLayoutBoosterSplashTapadViewBinding((ConstraintLayout) rootView, clTop,
          downloadBgView, downloadBtn, ivBanner, ivBg, ivIcon, tvName);
    }
    // getResourceName resolves the id through the root view's resources into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
