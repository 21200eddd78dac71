/*
 * Declares the view fields of the user info card layout and the entry points that inflate it.
 * Callers use the three-argument inflate, which passes the default binding component on to the
 * deprecated four-argument overload; that one calls inflateInternal with the card layout id and
 * returns the binding created for it, whose constructor fills these fields. Both the logged-in and
 * not-logged-in containers are present as fields, so code using this binding can reach either view
 * group.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;
import com.zenlelix.rocket.moudle.user.R;

public abstract class UserLayoutUserInfoCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView boosterCardNameTipTv;

  @NonNull
  public final TextView boosterCardNameTv;

  @NonNull
  public final FrameLayout bottomBgView;

  @NonNull
  public final ShadowLayout bottomBgViewContainer;

  @NonNull
  public final ConstraintLayout loginInView;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final LinearLayout notLoginInView;

  @NonNull
  public final TextView rewardBoostTimeTv;

  @NonNull
  public final TextView rewardBoostTimeTvTime;

  @NonNull
  public final ImageView userCoverIv;

  @NonNull
  public final TextView userIdTv;

  @NonNull
  public final TextView userNameTv;

  /**
   * Subclasses pass each view already cast; the argument order here, not the order in the layout,
   * decides which view lands in which field, so swapping two TextView arguments still compiles but
   * binds the wrong view.
   */
  protected UserLayoutUserInfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView boosterCardNameTipTv, TextView boosterCardNameTv, FrameLayout bottomBgView,
      ShadowLayout bottomBgViewContainer, ConstraintLayout loginInView, TextView loginTv,
      LinearLayout notLoginInView, TextView rewardBoostTimeTv, TextView rewardBoostTimeTvTime,
      ImageView userCoverIv, TextView userIdTv, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boosterCardNameTipTv = boosterCardNameTipTv;
    this.boosterCardNameTv = boosterCardNameTv;
    this.bottomBgView = bottomBgView;
    this.bottomBgViewContainer = bottomBgViewContainer;
    this.loginInView = loginInView;
    this.loginTv = loginTv;
    this.notLoginInView = notLoginInView;
    this.rewardBoostTimeTv = rewardBoostTimeTv;
    this.rewardBoostTimeTvTime = rewardBoostTimeTvTime;
    this.userCoverIv = userCoverIv;
    this.userIdTv = userIdTv;
    this.userNameTv = userNameTv;
  }

  @NonNull
  public static UserLayoutUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component set on DataBindingUtil, which is null when none has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLayoutUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A null parent with attachToParent false inflates a detached view; passing a parent and true
    // adds the view to that parent.
    return ViewDataBinding.<UserLayoutUserInfoCardBinding>inflateInternal(inflater, R.layout.user_layout_user_info_card, parent, attachToParent, component);
  }
}
