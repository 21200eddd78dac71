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
 * Holds the boost screen's views. The constructor receives every view that has an id, but only
 * fifteen are kept as fields. The scroll view, banner container, spacers, delay view, bottom
 * container and status bar can only be reached through the layout itself.
 */
public abstract class BoostActivityBoostBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final GameInfoView gameInfo;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final View mask;

  @NonNull
  public final BoostModeInfoView modeInfo;

  @NonNull
  public final NetCheckingView netChecking;

  @NonNull
  public final NetworkStateInfoView netStateInfo;

  @NonNull
  public final AppCompatTextView recheckText;

  @NonNull
  public final LinearLayout recheckContainer;

  @NonNull
  public final AppCompatImageView recheckIcon;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RouterInfoView routerInfo;

  @NonNull
  public final LinearLayout startGameContainer;

  @NonNull
  public final AppCompatTextView startGameText;

  @NonNull
  public final TextView stopBoostText;

  /**
   * The parameter order must match the argument order in BoostActivityBoostBindingImpl, which
   * casts each bindings slot to the type declared here. If either side is reordered, a view lands
   * in the wrong field or the cast throws ClassCastException.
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
    super(_bindingComponent, _root, _localFieldCount);
    this.content = gbIdActBoostContent;
    this.gameInfo = gbIdActBoostGameInfoContainer;
    // The root container comes from slot 1, which is located without an id mapping.
    this.rootContainer = gbIdActBoostLayout;
    this.mask = gbIdActBoostMask;
    this.modeInfo = gbIdActBoostModeContainer;
    this.netChecking = gbIdActBoostNetCheckingContainer;
    this.netStateInfo = gbIdActBoostNetStateContainer;
    this.recheckText = gbIdActBoostRecheck;
    this.recheckContainer = gbIdActBoostRecheckContainer;
    this.recheckIcon = gbIdActBoostRecheckIcon;
    // The coordinator is the layout root, slot 0 of the bindings array.
    this.coordinator = gbIdActBoostRoot;
    this.routerInfo = gbIdActBoostRouterContainer;
    this.startGameContainer = gbIdActBoostStartGame;
    this.startGameText = gbIdActBoostStartGameTv;
    this.stopBoostText = gbIdActBoostStopBoost;
  }
}
