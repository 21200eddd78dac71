/*
 * Gives typed access to ten views of the boost help layout, mostly text views and LinearLayout
 * containers plus one GameActionButton, each kept in a final field set once by the protected
 * constructor. Inflation runs through ViewDataBinding.inflateInternal with
 * R.layout.boost_layout_boost_help. BoostLayoutBoostHelpBindingImpl casts slots 1 to 10 of its
 * mapped array into the constructor in the same order.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_boost_help: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutBoostHelpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boostHelperClose;

  @NonNull
  public final TextView tvGuideText;

  @NonNull
  public final LinearLayout viewGuideContainer;

  @NonNull
  public final View guideDivider;

  @NonNull
  public final LinearLayout keepAliveGuideContainer;

  @NonNull
  public final LinearLayout viewQqGroupContainer;

  @NonNull
  public final TextView tvJoinNow;

  @NonNull
  public final LinearLayout viewGoogleTools;

  /**
   * Typed as GameActionButton rather than TextView, so the view with this id must be that widget
   * for the Impl's cast of slot 9 to succeed.
   */
  @NonNull
  public final GameActionButton tvGmsTips;

  @NonNull
  public final TextView tvGmsInstalledHint;

  /**
   * Ten views follow the three base arguments; neighbouring LinearLayout or TextView parameters
   * could be swapped without a compile error, so keep them aligned with the Impl's slot numbers.
   */
  protected BoostLayoutBoostHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView boostHelperClose, TextView tvGuideText, LinearLayout viewGuideContainer, View guideDivider, LinearLayout keepAliveGuideContainer, LinearLayout viewQqGroupContainer, TextView tvJoinNow, LinearLayout viewGoogleTools, GameActionButton tvGmsTips, TextView tvGmsInstalledHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostHelperClose = boostHelperClose;
    this.tvGuideText = tvGuideText;
    this.viewGuideContainer = viewGuideContainer;
    this.guideDivider = guideDivider;
    this.keepAliveGuideContainer = keepAliveGuideContainer;
    this.viewQqGroupContainer = viewQqGroupContainer;
    this.tvJoinNow = tvJoinNow;
    this.viewGoogleTools = viewGoogleTools;
    this.tvGmsTips = tvGmsTips;
    this.tvGmsInstalledHint = tvGmsInstalledHint;
  }

  public static @NonNull BoostLayoutBoostHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostLayoutBoostHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the panel is added to root at once; with false, root only supplies
    // layout params.
    return (BoostLayoutBoostHelpBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_boost_help, root, attachToRoot, bindingComponent);
  }
}
