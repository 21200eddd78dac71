/*
 * Abstract base binding for an info section layout that exposes its child views as public final
 * fields for callers to fill. A concrete subclass pulls the views out of the inflated tree and
 * passes them to the constructor in a fixed parameter order. The inflate methods go through
 * ViewDataBinding.inflateInternal with the layout resource, and the library's mapper picks the
 * concrete class. The constructor receives the line and title views but stores none of them, so
 * they have no fields here.
 */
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

public abstract class GameDetailLayoutInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout infoBottomEndContainer;

  @NonNull
  public final ConstraintLayout infoDescContainer;

  @NonNull
  public final TextView infoDescContent;

  @NonNull
  public final TextView infoDescMore;

  @NonNull
  public final TextView infoDetailAndroidVersion;

  /**
   * The detail section pairs each text view with its own FrameLayout container, as here for the
   * Android version, so the container and the text are separate references.
   */
  @NonNull
  public final FrameLayout infoDetailAndroidVersionContainer;

  @NonNull
  public final ConstraintLayout infoDetailContainer;

  @NonNull
  public final TextView infoDetailPermission;

  @NonNull
  public final FrameLayout infoDetailPermissionContainer;

  @NonNull
  public final TextView infoDetailPlaceHolder;

  @NonNull
  public final TextView infoDetailSize;

  @NonNull
  public final FrameLayout infoDetailSizeContainer;

  @NonNull
  public final TextView infoDetailUpdateTime;

  @NonNull
  public final FrameLayout infoDetailUpdateTimeContainer;

  @NonNull
  public final TextView infoFactory;

  @NonNull
  public final LinearLayout infoGoTapContainer;

  @NonNull
  public final ConstraintLayout infoReviewHotContainer;

  @NonNull
  public final TextView infoReviewHotFrom;

  @NonNull
  public final TextView infoReviewHotFromLeft;

  @NonNull
  public final TextView infoReviewHotFromRight;

  @NonNull
  public final AppCompatImageView infoReviewHotFromTap;

  @NonNull
  public final LinearLayout infoReviewHotItemContainer;

  @NonNull
  public final AppCompatImageView infoReviewHotMore;

  /**
   * Typed as the module's own InfoTipView, so callers reach its methods without a cast.
   */
  @NonNull
  public final InfoTipView infoTipContainer;

  @NonNull
  public final ConstraintLayout infoUpdateContainer;

  @NonNull
  public final TextView infoUpdateContent;

  @NonNull
  public final TextView infoUpdateMore;

  @NonNull
  public final TextView infoUpdateVersion;

  /**
   * The parameter order is the contract with the subclass, and many neighbours share a type.
   * Swapping descContent and descMore, both TextView, would still compile but bind each field to
   * the other view.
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
    // The local field count sizes the superclass's table of observed fields, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoBottomEndContainer = bottomEndContainer;
    this.infoDescContainer = descContainer;
    this.infoDescContent = descContent;
    this.infoDescMore = descMore;
    this.infoDetailAndroidVersion = detailAndroidVersion;
    this.infoDetailAndroidVersionContainer = detailAndroidVersionContainer;
    this.infoDetailContainer = detailContainer;
    this.infoDetailPermission = detailPermission;
    this.infoDetailPermissionContainer = detailPermissionContainer;
    this.infoDetailPlaceHolder = detailPlaceHolder;
    this.infoDetailSize = detailSize;
    this.infoDetailSizeContainer = detailSizeContainer;
    this.infoDetailUpdateTime = detailUpdateTime;
    this.infoDetailUpdateTimeContainer = detailUpdateTimeContainer;
    this.infoFactory = factory;
    this.infoGoTapContainer = goTapContainer;
    this.infoReviewHotContainer = reviewHotContainer;
    this.infoReviewHotFrom = reviewHotFrom;
    this.infoReviewHotFromLeft = reviewHotFromLeft;
    this.infoReviewHotFromRight = reviewHotFromRight;
    this.infoReviewHotFromTap = reviewHotFromTap;
    this.infoReviewHotItemContainer = reviewHotItemContainer;
    this.infoReviewHotMore = reviewHotMore;
    this.infoTipContainer = tipContainer;
    this.infoUpdateContainer = updateContainer;
    this.infoUpdateContent = updateContent;
    this.infoUpdateMore = updateMore;
    this.infoUpdateVersion = updateVersion;
  }

  @NonNull
  public static GameDetailLayoutInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil, which can be null if none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameDetailLayoutInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false leaves the new tree unattached, so the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.<GameDetailLayoutInfoViewBinding>inflateInternal(inflater, R.layout.game_detail_layout_info_view, null, false, component);
  }
}
