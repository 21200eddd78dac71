/*
 * Holds the views of the tap-reward activity layout as public final fields, so code can reach them
 * by name without its own lookups. The implementation subclass finds the views in the inflated
 * hierarchy and passes them into the constructor. The constructor forwards the binding component,
 * the root and the count of observed fields to ViewDataBinding, then stores the views it exposes.
 * Because every field is final, the set of views is fixed once the binding is built.
 */
package com.zenlelix.rocket.sdk.ad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.callevex.taptap.media.common.player.TapCommonVideoView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView;
import com.zenlelix.rocket.commonlibrary.view.TapRewardLoading;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;

public abstract class ActivityTapRewardBinding extends ViewDataBinding {
  @NonNull
  public final View btnAnimView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final NestedScrollView comment;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final View commentMask;

  @NonNull
  public final DefaultCommonExtraView commonExtraView;

  @NonNull
  public final AppCompatImageView errorClose;

  @NonNull
  public final LinearLayout errorPlaceholder;

  @NonNull
  public final GameActionButton gameAction;

  @NonNull
  public final TapSimpleDraweeView gameCover;

  @NonNull
  public final TextView gameScore;

  @NonNull
  public final LinearLayout gameScoreContainer;

  @NonNull
  public final TextView gameTag;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final FrameLayout loadErrorContainer;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to all the views it references
   * together.
   */
  @NonNull
  public final Group loadingGroup;

  /**
   * An AppCompatTextView, not a Button, so any clicks are handled by listeners set on this view.
   */
  @NonNull
  public final AppCompatTextView rewardBtn;

  @NonNull
  public final View rewardDivider;

  @NonNull
  public final LinearLayout rewardTipsContainer;

  /**
   * The video player view for the layout. It is reached through this field rather than by id
   * lookup.
   */
  @NonNull
  public final TapCommonVideoView videoView;

  @NonNull
  public final AppCompatImageView voiceControl;

  /**
   * Arguments are matched by position only. Many share a type, such as View, TextView or
   * LinearLayout, so a caller that passes two of them in swapped order still compiles and silently
   * puts the wrong view into a field. Callers must follow this exact parameter order.
   */
  protected ActivityTapRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnAnimView, AppCompatImageView close, NestedScrollView comment,
      LinearLayout commentContainer, View commentMask, DefaultCommonExtraView commonExtraView,
      AppCompatImageView errorClose, LinearLayout errorPlaceholder, GameActionButton gameAction,
      TextView gameAdTag, TapSimpleDraweeView gameCover, TextView gameScore,
      LinearLayout gameScoreContainer, View gameTabContainer, TextView gameTag,
      TextView gameTitle, FrameLayout loadErrorContainer, Group loadingGroup,
      AppCompatTextView rewardBtn, View rewardDivider, LinearLayout rewardTipsContainer,
      TapRewardLoading videoLoading, View videoMask, TapCommonVideoView videoView,
      AppCompatImageView voiceControl) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. The
    // implementation passes 0 because the layout observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnimView = btnAnimView;
    this.close = close;
    this.comment = comment;
    this.commentContainer = commentContainer;
    this.commentMask = commentMask;
    this.commonExtraView = commonExtraView;
    this.errorClose = errorClose;
    this.errorPlaceholder = errorPlaceholder;
    this.gameAction = gameAction;
    this.gameCover = gameCover;
    this.gameScore = gameScore;
    this.gameScoreContainer = gameScoreContainer;
    this.gameTag = gameTag;
    this.gameTitle = gameTitle;
    this.loadErrorContainer = loadErrorContainer;
    this.loadingGroup = loadingGroup;
    this.rewardBtn = rewardBtn;
    this.rewardDivider = rewardDivider;
    this.rewardTipsContainer = rewardTipsContainer;
    this.videoView = videoView;
    this.voiceControl = voiceControl;
  }
}
