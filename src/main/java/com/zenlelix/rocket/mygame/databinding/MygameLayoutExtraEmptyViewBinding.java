/*
 * Gives typed access to the empty-list layout; it exposes no child views, so the binding carries
 * only its root. The three-argument inflate supplies the default component and calls the
 * four-argument one, which passes the layout id to inflateInternal.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.mygame.R;

/**
 * Binding for mygame_layout_extra_empty_view: the empty-list message.
 */
public abstract class MygameLayoutExtraEmptyViewBinding extends ViewDataBinding {
  /**
   * Takes no views because the layout names none; a subclass passes only the component, root and
   * field count.
   */
  protected MygameLayoutExtraEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MygameLayoutExtraEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameLayoutExtraEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MygameLayoutExtraEmptyViewBinding>inflateInternal(inflater, R.layout.mygame_layout_extra_empty_view, root, attachToRoot, component);
  }
}
