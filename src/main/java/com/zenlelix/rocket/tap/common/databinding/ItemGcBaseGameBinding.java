/*
 * Declares every view of the item_gc_base_game data-binding layout as a public final field, so
 * card code reaches the cover, tags, action button, banner list and bottom-tips list without
 * lookups. The class is abstract: a concrete subclass passes the views it finds into the protected
 * constructor. That constructor hands the component, root and field count to ViewDataBinding and
 * stores each view. Both inflate methods route through ViewDataBinding.inflateInternal with this
 * layout's ID, and the first supplies DataBindingUtil's default component.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.tap.common.R;

/**
 * Base type for item_gc_base_game: the game card's cover, labels, action button, boost time,
 * node label, banner and bottom tips. The Impl fills the fields from the mapped views.
 */
public abstract class ItemGcBaseGameBinding extends ViewDataBinding {
  @NonNull
  public final com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton progressView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView gcIdItemBgBottomTips;

  /**
   * A Space takes room in the layout but draws nothing.
   */
  @NonNull
  public final android.widget.Space gcIdItemBgBottomTipsSpace;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView gcIdItemBgBtnMore;

  @NonNull
  public final android.widget.LinearLayout gcIdItemBgButtonSpaceView;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView gcIdItemBgCover;

  /**
   * Group and Guideline are ConstraintLayout helpers. Setting a Group's visibility applies it to
   * every view the Group references, while a Guideline only positions constraints and is not
   * drawn.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group gcIdItemBgGroupBoostTime;

  @NonNull
  public final androidx.constraintlayout.widget.Group gcIdItemBgGroupHorizonBanner;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline gcIdItemBgGuideline;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBanner;

  @NonNull
  public final android.view.View gcIdItemBgHorizonBannerEndShadow;

  @NonNull
  public final android.view.View gcIdItemBgHorizonBannerStartShadow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView gcIdItemBgIvBoostTime;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel speedView;

  @NonNull
  public final android.widget.TextView gcIdItemBgPkgLabel;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView gcIdItemBgTags;

  @NonNull
  public final android.widget.TextView durationTv;

  @NonNull
  public final android.widget.TextView gcIdItemBgUpdateBtn;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding, where the count is how
   * many observable local fields the binding tracks. The views arrive already found, so this
   * constructor does no lookups and stores them as given.
   */
  protected ItemGcBaseGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton progressView,
      androidx.recyclerview.widget.RecyclerView gcIdItemBgBottomTips,
      android.widget.Space gcIdItemBgBottomTipsSpace,
      androidx.appcompat.widget.AppCompatImageView gcIdItemBgBtnMore,
      android.widget.LinearLayout gcIdItemBgButtonSpaceView,
      com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView gcIdItemBgCover,
      androidx.constraintlayout.widget.Group gcIdItemBgGroupBoostTime,
      androidx.constraintlayout.widget.Group gcIdItemBgGroupHorizonBanner,
      androidx.constraintlayout.widget.Guideline gcIdItemBgGuideline,
      androidx.recyclerview.widget.RecyclerView rvBanner,
      android.view.View gcIdItemBgHorizonBannerEndShadow,
      android.view.View gcIdItemBgHorizonBannerStartShadow,
      androidx.appcompat.widget.AppCompatImageView gcIdItemBgIvBoostTime,
      android.widget.TextView title,
      com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel speedView,
      android.widget.TextView gcIdItemBgPkgLabel,
      com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView gcIdItemBgTags,
      android.widget.TextView durationTv,
      android.widget.TextView gcIdItemBgUpdateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.gcIdItemBgBottomTips = gcIdItemBgBottomTips;
    this.gcIdItemBgBottomTipsSpace = gcIdItemBgBottomTipsSpace;
    this.gcIdItemBgBtnMore = gcIdItemBgBtnMore;
    this.gcIdItemBgButtonSpaceView = gcIdItemBgButtonSpaceView;
    this.gcIdItemBgCover = gcIdItemBgCover;
    this.gcIdItemBgGroupBoostTime = gcIdItemBgGroupBoostTime;
    this.gcIdItemBgGroupHorizonBanner = gcIdItemBgGroupHorizonBanner;
    this.gcIdItemBgGuideline = gcIdItemBgGuideline;
    this.rvBanner = rvBanner;
    this.gcIdItemBgHorizonBannerEndShadow = gcIdItemBgHorizonBannerEndShadow;
    this.gcIdItemBgHorizonBannerStartShadow = gcIdItemBgHorizonBannerStartShadow;
    this.gcIdItemBgIvBoostTime = gcIdItemBgIvBoostTime;
    this.title = title;
    this.speedView = speedView;
    this.gcIdItemBgPkgLabel = gcIdItemBgPkgLabel;
    this.gcIdItemBgTags = gcIdItemBgTags;
    this.durationTv = durationTv;
    this.gcIdItemBgUpdateBtn = gcIdItemBgUpdateBtn;
  }

  @NonNull
  public static ItemGcBaseGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, the one installed with setDefaultComponent, which
    // is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component instead of the default one.
   */
  @Deprecated
  @NonNull
  public static ItemGcBaseGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by ID and returns the binding created for it, cast to
    // this type. With attachToRoot true, the view is also added to root.
    return ViewDataBinding.<ItemGcBaseGameBinding>inflateInternal(inflater, R.layout.item_gc_base_game, root, attachToRoot, component);
  }
}
