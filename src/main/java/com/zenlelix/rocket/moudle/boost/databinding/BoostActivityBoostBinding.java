/*
 * Holds typed, final references to the views of the boost screen, so code can reach them without
 * looking them up by id. A subclass finds the views in an inflated tree and passes them to the
 * protected constructor. That constructor copies some of them into the public fields once, and the
 * fields are never reassigned afterwards.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.StatusBarView;
import com.zenlelix.rocket.moudle.boost.features.detail.view.BoostModeInfoView;
import com.zenlelix.rocket.moudle.boost.features.detail.view.DelayInfoView;
import com.zenlelix.rocket.moudle.boost.features.detail.view.GameInfoView;
import com.zenlelix.rocket.moudle.boost.features.detail.view.NetCheckingView;
import com.zenlelix.rocket.moudle.boost.features.detail.view.NetworkStateInfoView;
import com.zenlelix.rocket.moudle.boost.features.detail.view.RouterInfoView;

/**
 * Extends ViewDataBinding, so the base keeps the root view and binding component given to super
 * and handles rebind scheduling; this type only adds the view fields.
 */
public abstract class BoostActivityBoostBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout gbIdActBoostContent;

  @NonNull
  public final GameInfoView gbIdActBoostGameInfo;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final View gbIdActBoostMask;

  @NonNull
  public final BoostModeInfoView modeInfo;

  @NonNull
  public final NetCheckingView gbIdActBoostNetCheck;

  @NonNull
  public final NetworkStateInfoView gbIdActBoostNetResult;

  @NonNull
  public final AppCompatTextView gbIdActBoostRecheckText;

  @NonNull
  public final LinearLayout gbIdActBoostRecheckContainer;

  @NonNull
  public final AppCompatImageView gbIdActBoostRecheckIcon;

  @NonNull
  public final CoordinatorLayout gbIdActBoostBackground;

  @NonNull
  public final RouterInfoView gbIdActBoostNodeInfo;

  @NonNull
  public final LinearLayout gbIdActBoostStartGame;

  @NonNull
  public final AppCompatTextView gbIdActBoostStartGameText;

  @NonNull
  public final TextView gbIdActBoostStopBoost;

  @NonNull
  public final DelayInfoView gbIdActBoostSpeedInfo;

  /**
   * A subclass's super call must match these parameters position by position. Several neighbours
   * share a type, so a swap would still compile but wire the wrong view; for example, there are
   * four LinearLayout parameters and three Space parameters.
   */
  protected BoostActivityBoostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView boostNestedscrollview, FrameLayout gbIdActBoostBannerAdContainer,
      Space gbIdActBoostBottomShadowTop, LinearLayout gbIdActBoostCheckBottomContainer,
      ConstraintLayout gbIdActBoostContent, DelayInfoView gbIdActBoostDelayInfoContainer,
      GameInfoView gbIdActBoostGameInfoContainer, LinearLayout gbIdActBoostLayout, View gbIdActBoostMask,
      BoostModeInfoView gbIdActBoostModeContainer, NetCheckingView gbIdActBoostNetCheckingContainer,
      NetworkStateInfoView gbIdActBoostNetStateContainer, AppCompatTextView gbIdActBoostRecheck,
      LinearLayout gbIdActBoostRecheckContainer, AppCompatImageView gbIdActBoostRecheckIcon,
      CoordinatorLayout gbIdActBoostRoot, RouterInfoView gbIdActBoostRouterContainer,
      LinearLayout gbIdActBoostStartGame, AppCompatTextView gbIdActBoostStartGameTv,
      TextView gbIdActBoostStopBoost, Space gbIdActHorizontalMiddleLine, Space gbIdActMiddleLine,
      StatusBarView gbIdActStatusBar) {
    // The binding component, the root and the count of observed local fields go to ViewDataBinding
    // before any field is set; the base takes none of the view parameters.
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from parameter names in several places: the delay container lands in
    // gbIdActBoostSpeedInfo, the layout in rootContainer, the root in gbIdActBoostBackground and
    // the router container in gbIdActBoostNodeInfo. A rename must keep both sides in step.
    this.gbIdActBoostSpeedInfo = gbIdActBoostDelayInfoContainer;
    this.gbIdActBoostContent = gbIdActBoostContent;
    this.gbIdActBoostGameInfo = gbIdActBoostGameInfoContainer;
    this.rootContainer = gbIdActBoostLayout;
    this.gbIdActBoostMask = gbIdActBoostMask;
    this.modeInfo = gbIdActBoostModeContainer;
    this.gbIdActBoostNetCheck = gbIdActBoostNetCheckingContainer;
    this.gbIdActBoostNetResult = gbIdActBoostNetStateContainer;
    this.gbIdActBoostRecheckText = gbIdActBoostRecheck;
    this.gbIdActBoostRecheckContainer = gbIdActBoostRecheckContainer;
    this.gbIdActBoostRecheckIcon = gbIdActBoostRecheckIcon;
    this.gbIdActBoostBackground = gbIdActBoostRoot;
    this.gbIdActBoostNodeInfo = gbIdActBoostRouterContainer;
    this.gbIdActBoostStartGame = gbIdActBoostStartGame;
    this.gbIdActBoostStartGameText = gbIdActBoostStartGameTv;
    this.gbIdActBoostStopBoost = gbIdActBoostStopBoost;
  }
}
