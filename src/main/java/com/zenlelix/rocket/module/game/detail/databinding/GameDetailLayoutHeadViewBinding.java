/*
 * Gives typed access to the seven views of the game detail header layout, as final fields set once
 * by the protected constructor. Both inflate methods end in ViewDataBinding.inflateInternal with
 * R.layout.game_detail_layout_head_view, and the binding built there hands the views to that
 * constructor.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.StatusBarView;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView;
import com.zenlelix.rocket.module.game.detail.R;
import com.zenlelix.rocket.module.game.detail.widget.AppScoreView;

/**
 * Holds the views of R.layout.game_detail_layout_head_view, in the order
 * GameDetailLayoutHeadViewBindingImpl passes them.
 */
public abstract class GameDetailLayoutHeadViewBinding extends ViewDataBinding {
  @NonNull
  public final TapSimpleDraweeView banner;

  @NonNull
  public final TapSimpleDraweeView icon;

  @NonNull
  public final AppScoreView score;

  @NonNull
  public final StatusBarView statusBarReplace;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TapCompatTagTitleView title;

  @NonNull
  public final View toolbarReplace;

  /**
   * Each argument is stored exactly as given, so callers must pass non-null views in this order;
   * swapping two views of the same type would still compile.
   */
  protected GameDetailLayoutHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TapSimpleDraweeView banner, TapSimpleDraweeView icon, AppScoreView score,
      StatusBarView statusBarReplace, TextView tags, TapCompatTagTitleView title, View toolbarReplace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.icon = icon;
    this.score = score;
    this.statusBarReplace = statusBarReplace;
    this.tags = tags;
    this.title = title;
    this.toolbarReplace = toolbarReplace;
  }

  @NonNull
  public static GameDetailLayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the global default component from DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameDetailLayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout_ attributes
    // LayoutInflater does not apply, so whoever adds it to a parent supplies the layout params.
    return ViewDataBinding.<GameDetailLayoutHeadViewBinding>inflateInternal(inflater, R.layout.game_detail_layout_head_view, null, false, component);
  }
}
