/*
 * Gives typed access to the icon, name and intro views of mygame_layout_boost_mode. The static
 * inflate methods inflate that layout and return the subclass, which supplies the views to the
 * protected constructor by position.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.mygame.R;

/**
 * Callers read the three public view fields directly after inflation; each is final and set once
 * in the constructor.
 */
public abstract class MygameLayoutBoostModeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView name;

  /**
   * intro and name are both TextViews and arrive in that order, so swapping them compiles but
   * fills each field with the other's view.
   */
  protected MygameLayoutBoostModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, TextView intro, TextView name, AppCompatTextView boostModeSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.intro = intro;
    this.name = name;
  }

  @NonNull
  public static MygameLayoutBoostModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameLayoutBoostModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mygame_layout_boost_mode and adds it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<MygameLayoutBoostModeBinding>inflateInternal(inflater, R.layout.mygame_layout_boost_mode, root, attachToRoot, component);
  }
}
