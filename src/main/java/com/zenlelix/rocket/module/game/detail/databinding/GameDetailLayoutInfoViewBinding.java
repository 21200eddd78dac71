package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.R;
import com.zenlelix.rocket.module.game.detail.widget.InfoTipView;

/**
 * Holds the views of R.layout.game_detail_layout_info_view that callers reach by field. Every
 * field is final and set once in the constructor.
 */
public abstract class GameDetailLayoutInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomEndContainer;

  @NonNull
  public final ConstraintLayout descContainer;

  @NonNull
  public final TextView descContent;

  @NonNull
  public final TextView descMore;

  @NonNull
  public final TextView detailAndroidVersion;

  @NonNull
  public final FrameLayout androidVersionContainer;

  @NonNull
  public final ConstraintLayout detailContainer;

  @NonNull
  public final TextView detailPermission;

  @NonNull
  public final FrameLayout detailPermissionContainer;

  @NonNull
  public final TextView detailPlaceHolder;

  @NonNull
  public final TextView detailSize;

  @NonNull
  public final FrameLayout detailSizeContainer;

  @NonNull
  public final TextView detailUpdateTime;

  @NonNull
  public final FrameLayout detailUpdateTimeContainer;

  @NonNull
  public final TextView factory;

  @NonNull
  public final LinearLayout goTapContainer;

  @NonNull
  public final ConstraintLayout reviewHotContainer;

  @NonNull
  public final TextView reviewHotFrom;

  @NonNull
  public final TextView reviewHotFromLeft;

  @NonNull
  public final TextView reviewHotFromRight;

  @NonNull
  public final AppCompatImageView reviewHotFromTap;

  @NonNull
  public final LinearLayout reviewHotItemContainer;

  @NonNull
  public final AppCompatImageView reviewHotMore;

  @NonNull
  public final InfoTipView tipContainer;

  @NonNull
  public final ConstraintLayout updateContainer;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView updateMore;

  @NonNull
  public final TextView updateVersion;

  /**
   * Parameters are matched by position only. Many neighbours share a type (TextView, FrameLayout,
   * ConstraintLayout). Reordering them without reordering the casts in
   * GameDetailLayoutInfoViewBindingImpl still compiles but wires the wrong views.
   */
  protected GameDetailLayoutInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomEndContainer, ConstraintLayout descContainer, TextView descContent,
      View descLine, TextView descMore, TextView descTitle, TextView detailAndroidVersion,
      FrameLayout detailAndroidVersionContainer, ConstraintLayout detailContainer,
      View detailLine, TextView detailPermission, FrameLayout detailPermissionContainer,
      TextView detailPlaceHolder, TextView detailSize, FrameLayout detailSizeContainer,
      TextView detailTitle, TextView detailUpdateTime, FrameLayout detailUpdateTimeContainer,
      TextView factory, LinearLayout goTapContainer, ConstraintLayout reviewHotContainer,
      TextView reviewHotFrom, TextView reviewHotFromLeft, TextView reviewHotFromRight,
      AppCompatImageView reviewHotFromTap, LinearLayout reviewHotItemContainer, View reviewHotLine,
      AppCompatImageView reviewHotMore, TextView reviewHotTitle, InfoTipView tipContainer,
      ConstraintLayout updateContainer, TextView updateContent, View updateLine,
      TextView updateMore, TextView updateTitle, TextView updateVersion) {
    // _localFieldCount is the number of observed fields; GameDetailLayoutInfoViewBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomEndContainer = bottomEndContainer;
    this.descContainer = descContainer;
    this.descContent = descContent;
    this.descMore = descMore;
    this.detailAndroidVersion = detailAndroidVersion;
    // The field name drops the detail prefix that the parameter carries; both refer to the same
    // view.
    this.androidVersionContainer = detailAndroidVersionContainer;
    this.detailContainer = detailContainer;
    this.detailPermission = detailPermission;
    this.detailPermissionContainer = detailPermissionContainer;
    this.detailPlaceHolder = detailPlaceHolder;
    this.detailSize = detailSize;
    this.detailSizeContainer = detailSizeContainer;
    this.detailUpdateTime = detailUpdateTime;
    this.detailUpdateTimeContainer = detailUpdateTimeContainer;
    this.factory = factory;
    this.goTapContainer = goTapContainer;
    this.reviewHotContainer = reviewHotContainer;
    this.reviewHotFrom = reviewHotFrom;
    this.reviewHotFromLeft = reviewHotFromLeft;
    this.reviewHotFromRight = reviewHotFromRight;
    this.reviewHotFromTap = reviewHotFromTap;
    this.reviewHotItemContainer = reviewHotItemContainer;
    this.reviewHotMore = reviewHotMore;
    this.tipContainer = tipContainer;
    this.updateContainer = updateContainer;
    this.updateContent = updateContent;
    this.updateMore = updateMore;
    this.updateVersion = updateVersion;
  }

  @NonNull
  public static GameDetailLayoutInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as the process-wide default, which is null
    // unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets callers supply a binding component explicitly; the one-argument overload forwards here.
   */
  @Deprecated
  @NonNull
  public static GameDetailLayoutInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns a detached root, so the caller must add it
    // to a container itself.
    return ViewDataBinding.<GameDetailLayoutInfoViewBinding>inflateInternal(inflater, R.layout.game_detail_layout_info_view, null, false, component);
  }
}
