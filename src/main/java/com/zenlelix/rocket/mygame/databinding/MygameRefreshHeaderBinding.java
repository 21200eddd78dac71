/*
 * Exposes the pull-to-refresh header's inner layout, arrow, tip text and title to callers and
 * offers inflation of the header layout. The three-argument inflate supplies the default component
 * and calls the four-argument one, which passes the layout id to inflateInternal. A subclass calls
 * the constructor with the views it found, and the fields are final afterwards.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding for mygame_refresh_header: the pull-to-refresh header's tip row and title.
 */
public abstract class MygameRefreshHeaderBinding extends ViewDataBinding {
  /**
   * This is a child view passed in by the subclass from slot 1, separate from the binding's root
   * in slot 0.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView pullRefreshTips;

  @NonNull
  public final TextView refreshTitle;

  protected MygameRefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout,
      ImageView arrow,
      TextView pullRefreshTips,
      TextView refreshTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.arrow = arrow;
    this.pullRefreshTips = pullRefreshTips;
    this.refreshTitle = refreshTitle;
  }

  @NonNull
  public static MygameRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MygameRefreshHeaderBinding>inflateInternal(inflater, R.layout.mygame_refresh_header, root, attachToRoot, component);
  }
}
