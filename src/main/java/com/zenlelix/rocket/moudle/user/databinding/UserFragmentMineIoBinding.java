/*
 * Declares the binding type for the user_fragment_mine_io layout, with one final public field per
 * view that has an ID. The constructor fills these fields once and never reassigns them. Callers
 * get an instance through inflate, which inflates R.layout.user_fragment_mine_io and lets data
 * binding build the concrete subclass. That subclass supplies the views by casting them from its
 * bindings array. The class holds no variables, so the view fields are its whole public surface.
 */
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
 * Base binding for user_fragment_mine_io. It exposes each of its 36 views as a field, in
 * the order the subclass passes them.
 */
public abstract class UserFragmentMineIoBinding extends ViewDataBinding {
  /**
   * Taken from bindings[36], which is mapped from R.id.bottomTipsView.
   */
  @NonNull
  public final BottomTipsView bottomTipsView;

  /**
   * Taken from slot 4 (common_container). It is a FrameLayout, while the row containers are
   * ConstraintLayout.
   */
  @NonNull
  public final FrameLayout commonContainer;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final SwitchMaterial switchOpenLiteMode;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final ImageView tvFeedbackIcon;

  @NonNull
  public final ConstraintLayout tvFeedbackParent;

  @NonNull
  public final View tvFeedbackParentLine;

  @NonNull
  public final TextView tvFeedbackTip;

  /**
   * Typed as a plain View, unlike tvFeedbackTip just above, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View tvFeedbackTips;

  @NonNull
  public final TextView tvMineLaboratory;

  @NonNull
  public final ConstraintLayout tvMineLaboratoryContainer;

  @NonNull
  public final ImageView tvMineLaboratoryIcon;

  @NonNull
  public final TextView tvMineLaboratoryTip;

  @NonNull
  public final TextView tvMineLiteMode;

  @NonNull
  public final ConstraintLayout tvMineLiteModeContainer;

  @NonNull
  public final View tvMineLiteModeContainerLine;

  /**
   * The only row icon typed as AppCompatImageView; the other row icons are plain ImageView.
   */
  @NonNull
  public final AppCompatImageView tvMineLiteModeIcon;

  @NonNull
  public final TextView tvMineLiteModeTip;

  @NonNull
  public final TextView tvMineWeekly;

  @NonNull
  public final ConstraintLayout tvMineWeeklyContainer;

  @NonNull
  public final ImageView tvMineWeeklyIcon;

  @NonNull
  public final View tvMineWeeklyLine;

  @NonNull
  public final TextView tvMineWeeklyTip;

  /**
   * Filled from slot 1, the first ID in the subclass table.
   */
  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvRedeem;

  @NonNull
  public final ConstraintLayout tvRedeemContainer;

  @NonNull
  public final ImageView tvRedeemIcon;

  /**
   * Mapped from tv_redeem_line, which sits at slot 16, between the laboratory and weekly rows in
   * the subclass table.
   */
  @NonNull
  public final View tvRedeemLine;

  @NonNull
  public final TextView tvRedeemTip;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final ConstraintLayout tvSettingContainer;

  @NonNull
  public final ImageView tvSettingIcon;

  @NonNull
  public final TextView tvSettingTip;

  /**
   * The one field named after a view ID with the um_id prefix, um_id_userInfoView. It holds the
   * UserInfoViewIO custom view from slot 5.
   */
  @NonNull
  public final UserInfoViewIO umIdUserInfoView;

  /**
   * The parameter order is fixed because the subclass passes views by position from the bindings
   * array. Reordering or inserting a parameter shifts every argument after it. Parameters not
   * Each view is kept in the field of its own name.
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
    // The superclass receives the component, the root and the local field count. The views are
    // then stored field by field.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so this constructor is the only place they can be set.
    this.bottomTipsView = bottomTipsView;
    this.commonContainer = commonContainer;
    this.ivScan = ivScan;
    this.ivShare = ivShare;
    this.switchOpenLiteMode = switchOpenLiteMode;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackIcon = tvFeedbackIcon;
    this.tvFeedbackParent = tvFeedbackParent;
    this.tvFeedbackParentLine = tvFeedbackParentLine;
    this.tvFeedbackTip = tvFeedbackTip;
    this.tvFeedbackTips = tvFeedbackTips;
    this.tvMineLaboratory = tvMineLaboratory;
    this.tvMineLaboratoryContainer = tvMineLaboratoryContainer;
    this.tvMineLaboratoryIcon = tvMineLaboratoryIcon;
    this.tvMineLaboratoryTip = tvMineLaboratoryTip;
    this.tvMineLiteMode = tvMineLiteMode;
    this.tvMineLiteModeContainer = tvMineLiteModeContainer;
    this.tvMineLiteModeContainerLine = tvMineLiteModeContainerLine;
    this.tvMineLiteModeIcon = tvMineLiteModeIcon;
    this.tvMineLiteModeTip = tvMineLiteModeTip;
    this.tvMineWeekly = tvMineWeekly;
    this.tvMineWeeklyContainer = tvMineWeeklyContainer;
    this.tvMineWeeklyIcon = tvMineWeeklyIcon;
    this.tvMineWeeklyLine = tvMineWeeklyLine;
    this.tvMineWeeklyTip = tvMineWeeklyTip;
    this.tvPageTitle = tvPageTitle;
    this.tvRedeem = tvRedeem;
    this.tvRedeemContainer = tvRedeemContainer;
    this.tvRedeemIcon = tvRedeemIcon;
    this.tvRedeemLine = tvRedeemLine;
    this.tvRedeemTip = tvRedeemTip;
    this.tvSetting = tvSetting;
    this.tvSettingContainer = tvSettingContainer;
    this.tvSettingIcon = tvSettingIcon;
    this.tvSettingTip = tvSettingTip;
    this.umIdUserInfoView = umIdUserInfoView;
  }

  /**
   * Uses the default component held by DataBindingUtil, which is null when none has been set, and
   * delegates to the four-argument form.
   */
  @NonNull
  public static UserFragmentMineIoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * An older form that takes an explicit component. Both forms end in inflateInternal.
   */
  @Deprecated
  @NonNull
  public static UserFragmentMineIoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_fragment_mine_io into root, attaching only when attachToRoot is true,
    // and returns the binding that data binding builds for that layout, typed by the type
    // argument.
    return ViewDataBinding.<UserFragmentMineIoBinding>inflateInternal(inflater, R.layout.user_fragment_mine_io, root, attachToRoot, component);
  }
}
