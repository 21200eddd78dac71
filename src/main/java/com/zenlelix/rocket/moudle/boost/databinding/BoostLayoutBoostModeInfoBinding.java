/*
 * Exposes the two text views of the boost mode info layout as final fields, set once by the
 * protected constructor, and inflates R.layout.boost_layout_boost_mode_info through
 * ViewDataBinding.inflateInternal. BoostLayoutBoostModeInfoBindingImpl passes slot 1 as modeText
 * and slot 2 as gbIdActBoostSwitchBoostMode.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_boost_mode_info: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutBoostModeInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView gbIdActBoostSwitchBoostMode;

  /**
   * Both views are TextViews, so swapping the two arguments would compile yet bind each field to
   * the other view.
   */
  protected BoostLayoutBoostModeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView modeText, TextView gbIdActBoostSwitchBoostMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modeText = modeText;
    this.gbIdActBoostSwitchBoostMode = gbIdActBoostSwitchBoostMode;
  }

  public static @NonNull BoostLayoutBoostModeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostLayoutBoostModeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root is used only for the layout params of the inflated root.
    return (BoostLayoutBoostModeInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_boost_mode_info, root, attachToRoot, bindingComponent);
  }
}
