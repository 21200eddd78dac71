/*
 * Exposes the nine views of the boosting-window layout as public final fields and provides static
 * inflate entry points. A caller inflates through either inflate method, which passes the layout
 * id to the data binding library. The library builds the concrete subclass, whose constructor
 * looks up each view and hands it to the protected constructor here, so each field is set exactly
 * once. No binding variables or observable fields are declared, so the views are only ever written
 * by calling code.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_boosting_window_view: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutBoostingWindowViewBinding extends ViewDataBinding {
  /**
   * Each field below is assigned once, in the constructor, from the view the subclass found for
   * the matching id; none of them is reassigned afterwards.
   */
  @NonNull
  public final TapSimpleDraweeView previewImage;

  @NonNull
  public final TapCompatTagTitleView tagTitleView;

  @NonNull
  public final TextView boostingWindowGamePackageLabel;

  @NonNull
  public final ImageView boostBoostingWindowTapboxIcon;

  @NonNull
  public final TextView boostStatusText;

  @NonNull
  public final TextView boostTitleText;

  @NonNull
  public final TextView boostSubtitleText;

  @NonNull
  public final TextView boostBoostingWindowStopButton;

  @NonNull
  public final View boostBoostingWindowBottomLine;

  /**
   * The parameters are positional and five of them share the TextView type, so if the subclass
   * swaps two of those arguments it still compiles but wires the wrong views into the fields. The
   * local field count goes straight to the base class; the subclass passes 0.
   */
  protected BoostLayoutBoostingWindowViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TapSimpleDraweeView previewImage, TapCompatTagTitleView tagTitleView, TextView boostingWindowGamePackageLabel, ImageView boostBoostingWindowTapboxIcon, TextView boostStatusText, TextView boostTitleText, TextView boostSubtitleText, TextView boostBoostingWindowStopButton, View boostBoostingWindowBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.tagTitleView = tagTitleView;
    this.boostingWindowGamePackageLabel = boostingWindowGamePackageLabel;
    this.boostBoostingWindowTapboxIcon = boostBoostingWindowTapboxIcon;
    this.boostStatusText = boostStatusText;
    this.boostTitleText = boostTitleText;
    this.boostSubtitleText = boostSubtitleText;
    this.boostBoostingWindowStopButton = boostBoostingWindowStopButton;
    this.boostBoostingWindowBottomLine = boostBoostingWindowBottomLine;
  }

  /**
   * Uses the default binding component from DataBindingUtil and defers to the four-argument form,
   * so both paths produce the same kind of binding.
   */
  public static @NonNull BoostLayoutBoostingWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns the binding the library associates with that
   * layout id. The cast succeeds only while that association points at a subclass of this type.
   */
  @Deprecated
  public static @NonNull BoostLayoutBoostingWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutBoostingWindowViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_boosting_window_view, root, attachToRoot, bindingComponent);
  }
}
