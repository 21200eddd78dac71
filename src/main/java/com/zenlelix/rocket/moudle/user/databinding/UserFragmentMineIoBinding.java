package com.zenlelix.rocket.moudle.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenlelix.rocket.commonlibrary.view.BottomTipsView;
import com.zenlelix.rocket.moudle.user.R;
import com.zenlelix.rocket.moudle.user.view.UserInfoViewIO;

/**
 * Base binding for user_fragment_mine_io. It exposes fifteen views as fields, while its
 * constructor takes 37 views in the order the subclass passes them.
 */
public abstract class UserFragmentMineIoBinding extends ViewDataBinding {
  @NonNull
  public final BottomTipsView bottomTipsView;

  @NonNull
  public final FrameLayout commonContainer;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final SwitchMaterial switchOpenLiteMode;

  @NonNull
  public final ConstraintLayout feedbackParent;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final View feedbackParentLine;

  @NonNull
  public final ConstraintLayout laboratoryContainer;

  @NonNull
  public final TextView laboratory;

  @NonNull
  public final ConstraintLayout liteModeContainer;

  @NonNull
  public final View liteModeContainerLine;

  @NonNull
  public final ConstraintLayout weeklyContainer;

  @NonNull
  public final View weeklyLine;

  @NonNull
  public final ConstraintLayout redeemContainer;

  /**
   * The parameter order is fixed because the subclass passes views by position from the bindings
   * array. Reordering or inserting a parameter shifts every argument after it. Parameters not
   * assigned below are dropped and can only be reached through the root view.
   */
  protected UserFragmentMineIoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomTipsView bottomTipsView, FrameLayout commonContainer, AppCompatImageView ivScan,
      AppCompatImageView ivShare, SwitchMaterial switchOpenLiteMode, TextView tvFeedback,
      ImageView tvFeedbackIcon, ConstraintLayout tvFeedbackParent, View tvFeedbackParentLine,
      TextView tvFeedbackTip, View tvFeedbackTips, TextView tvMineLaboratory,
      ConstraintLayout tvMineLaboratoryContainer, ImageView tvMineLaboratoryIcon,
      TextView tvMineLaboratoryTip, TextView tvMineLiteMode, ConstraintLayout tvMineLiteModeContainer,
      View tvMineLiteModeContainerLine, AppCompatImageView tvMineLiteModeIcon, TextView tvMineLiteModeTip,
      TextView tvMineWeekly, ConstraintLayout tvMineWeeklyContainer, ImageView tvMineWeeklyIcon,
      View tvMineWeeklyLine, TextView tvMineWeeklyTip, TextView tvPageTitle, TextView tvRedeem,
      ConstraintLayout tvRedeemContainer, ImageView tvRedeemIcon, View tvRedeemLine, TextView tvRedeemTip,
      TextView tvSetting, ConstraintLayout tvSettingContainer, ImageView tvSettingIcon,
      TextView tvSettingTip, UserInfoViewIO umIdUserInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTipsView = bottomTipsView;
    this.commonContainer = commonContainer;
    this.ivScan = ivScan;
    this.ivShare = ivShare;
    this.switchOpenLiteMode = switchOpenLiteMode;
    this.feedbackParent = tvFeedbackParent;
    this.feedback = tvFeedbackTip;
    this.feedbackParentLine = tvFeedbackTips;
    this.laboratoryContainer = tvMineLaboratoryContainer;
    this.laboratory = tvMineLaboratoryTip;
    this.liteModeContainer = tvMineWeeklyContainer;
    this.liteModeContainerLine = tvMineWeeklyLine;
    this.weeklyContainer = tvRedeemContainer;
    this.weeklyLine = tvRedeemLine;
    this.redeemContainer = tvSettingContainer;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which may be null.
   */
  @NonNull
  public static UserFragmentMineIoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates user_fragment_mine_io. With attachToRoot true the new view is added to root;
   * otherwise root only supplies layout params.
   */
  @Deprecated
  @NonNull
  public static UserFragmentMineIoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserFragmentMineIoBinding>inflateInternal(inflater, R.layout.user_fragment_mine_io, root, attachToRoot, component);
  }
}
