/*
 * Abstract base for the game detail screen's binding. It exposes seven views of the layout: a
 * scroll view, head and info widgets, an extra view, two frames and a game action button. The
 * concrete subclass finds these views and passes them up, and the inflate methods build the
 * binding from the layout without a parent.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.module.game.detail.R;
import com.zenlelix.rocket.module.game.detail.widget.HeadView;
import com.zenlelix.rocket.module.game.detail.widget.InfoView;

/**
 * Holds the views of R.layout.game_detail_layout_activity that the detail screen reaches by field.
 */
public abstract class GameDetailLayoutActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout boostBtnContainer;

  @NonNull
  public final GameActionButton boostBtnTv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DefaultCommonExtraView extraView;

  @NonNull
  public final HeadView headView;

  @NonNull
  public final InfoView infoView;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * The seven views are taken in alphabetical field order, and the subclass matches that order
   * when it casts its slots.
   */
  protected GameDetailLayoutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout boostBtnContainer, GameActionButton boostBtnTv, FrameLayout container,
      DefaultCommonExtraView extraView, HeadView headView, InfoView infoView,
      NestedScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostBtnContainer = boostBtnContainer;
    this.boostBtnTv = boostBtnTv;
    this.container = container;
    this.extraView = extraView;
    this.headView = headView;
    this.infoView = infoView;
    this.scrollContainer = scrollContainer;
  }

  @NonNull
  public static GameDetailLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the form that takes a component, passing the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameDetailLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component is passed through as given, and the result is not attached to any parent.
    return ViewDataBinding.<GameDetailLayoutActivityBinding>inflateInternal(inflater, R.layout.game_detail_layout_activity, null, false, component);
  }
}
