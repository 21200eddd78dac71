/*
 * Holds references to every view that the Me-tab layout user_fragment_mine exposes by id, so code
 * can reach them without findViewById. The views arrive through the protected constructor from the
 * concrete subclass the runtime creates, and they are stored once in final fields. The fields fall
 * into groups: rows for Feedback, Laboratory, OfficialMessage, Redeem, Setting and Weekly, a
 * lite-mode group with its switch, scan and share icons, and three custom views. The static
 * inflate methods are the only factories declared here.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.user.R;

/**
 * Base binding for user_fragment_mine: the Me tab's views, in the order the subclass passes them.
 */
public abstract class UserFragmentMineBinding extends ViewDataBinding {
  /**
   * First of the five Feedback fields. Each of the six row groups has the same shape: a
   * FrameLayout container, an icon, title and description TextViews, and a red point view.
   */
  @NonNull
  public final android.widget.TextView umIdFmFeedbackDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFmFeedbackIcon;

  /**
   * Named Parent rather than Container, as in the OfficialMessage group, but it has the same
   * FrameLayout type as the other groups' containers.
   */
  @NonNull
  public final android.widget.FrameLayout umIdFmFeedbackParent;

  /**
   * Typed as a plain View, so only View methods such as setVisibility can be used without a cast.
   * The same holds for every RedPoint field and for umIdFmLiteModeBg.
   */
  @NonNull
  public final android.view.View umIdFmFeedbackRedPoint;

  @NonNull
  public final android.widget.TextView umIdFmFeedbackTitle;

  @NonNull
  public final android.widget.FrameLayout umIdFmLaboratoryContainer;

  @NonNull
  public final android.widget.TextView umIdFmLaboratoryDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFmLaboratoryIcon;

  @NonNull
  public final android.view.View umIdFmLaboratoryRedPoint;

  @NonNull
  public final android.widget.TextView umIdFmLaboratoryTitle;

  /**
   * Lite-mode label. Because the fields are sorted by name, its switch appears much further down
   * as umIdFmSwitchOpenLiteMode.
   */
  @NonNull
  public final android.widget.TextView umIdFmLiteMode;

  @NonNull
  public final android.view.View umIdFmLiteModeBg;

  @NonNull
  public final android.widget.TextView umIdFmLiteModeTip;

  @NonNull
  public final android.widget.TextView umIdFmOfficialMessageDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFmOfficialMessageIcon;

  @NonNull
  public final android.widget.FrameLayout umIdFmOfficialMessageParent;

  @NonNull
  public final android.view.View umIdFmOfficialMessageRedPoint;

  @NonNull
  public final android.widget.TextView umIdFmOfficialMessageTitle;

  @NonNull
  public final android.widget.FrameLayout umIdFmRedeemContainer;

  @NonNull
  public final android.widget.TextView umIdFmRedeemDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFmRedeemIcon;

  @NonNull
  public final android.view.View umIdFmRedeemRedPoint;

  @NonNull
  public final android.widget.TextView umIdFmRedeemTitle;

  @NonNull
  public final android.widget.FrameLayout umIdFmSettingContainer;

  @NonNull
  public final android.widget.TextView umIdFmSettingDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFmSettingIcon;

  @NonNull
  public final android.view.View umIdFmSettingRedPoint;

  @NonNull
  public final android.widget.TextView umIdFmSettingTitle;

  /**
   * SwitchMaterial is a CompoundButton, so callers can read isChecked or register a checked-change
   * listener on it.
   */
  @NonNull
  public final com.google.android.material.switchmaterial.SwitchMaterial umIdFmSwitchOpenLiteMode;

  @NonNull
  public final android.widget.FrameLayout umIdFmWeeklyContainer;

  @NonNull
  public final android.widget.TextView umIdFmWeeklyDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFmWeeklyIcon;

  @NonNull
  public final android.view.View umIdFmWeeklyRedPoint;

  @NonNull
  public final android.widget.TextView umIdFmWeeklyTitle;

  /**
   * The scan and share icons are AppCompatImageView, like the row icons, and are set once because
   * the field is final.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFragmentMineIvScan;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdFragmentMineIvShare;

  /**
   * These three fields hold the project's own view classes; this binding only stores the
   * references, and their behaviour is in those classes.
   */
  @NonNull
  public final com.zenlelix.rocket.commonlibrary.view.BottomTipsView umIdFragmentMineTipsView;

  @NonNull
  public final com.zenlelix.rocket.moudle.user.view.PersonalCenterHeadView umIdUserBaseInfoView;

  @NonNull
  public final com.zenlelix.rocket.moudle.user.view.UserInfoView umIdUserInfoView;

  /**
   * The 39 view parameters are in alphabetical order by field name, and a caller must pass them in
   * exactly this order. Many neighbouring parameters share a type, for example several TextViews,
   * so a swap would compile and then bind the wrong view.
   */
  protected UserFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView umIdFmFeedbackDes,
      androidx.appcompat.widget.AppCompatImageView umIdFmFeedbackIcon,
      android.widget.FrameLayout umIdFmFeedbackParent,
      android.view.View umIdFmFeedbackRedPoint,
      android.widget.TextView umIdFmFeedbackTitle,
      android.widget.FrameLayout umIdFmLaboratoryContainer,
      android.widget.TextView umIdFmLaboratoryDes,
      androidx.appcompat.widget.AppCompatImageView umIdFmLaboratoryIcon,
      android.view.View umIdFmLaboratoryRedPoint,
      android.widget.TextView umIdFmLaboratoryTitle,
      android.widget.TextView umIdFmLiteMode,
      android.view.View umIdFmLiteModeBg,
      android.widget.TextView umIdFmLiteModeTip,
      android.widget.TextView umIdFmOfficialMessageDes,
      androidx.appcompat.widget.AppCompatImageView umIdFmOfficialMessageIcon,
      android.widget.FrameLayout umIdFmOfficialMessageParent,
      android.view.View umIdFmOfficialMessageRedPoint,
      android.widget.TextView umIdFmOfficialMessageTitle,
      android.widget.FrameLayout umIdFmRedeemContainer,
      android.widget.TextView umIdFmRedeemDes,
      androidx.appcompat.widget.AppCompatImageView umIdFmRedeemIcon,
      android.view.View umIdFmRedeemRedPoint,
      android.widget.TextView umIdFmRedeemTitle,
      android.widget.FrameLayout umIdFmSettingContainer,
      android.widget.TextView umIdFmSettingDes,
      androidx.appcompat.widget.AppCompatImageView umIdFmSettingIcon,
      android.view.View umIdFmSettingRedPoint,
      android.widget.TextView umIdFmSettingTitle,
      com.google.android.material.switchmaterial.SwitchMaterial umIdFmSwitchOpenLiteMode,
      android.widget.FrameLayout umIdFmWeeklyContainer,
      android.widget.TextView umIdFmWeeklyDes,
      androidx.appcompat.widget.AppCompatImageView umIdFmWeeklyIcon,
      android.view.View umIdFmWeeklyRedPoint,
      android.widget.TextView umIdFmWeeklyTitle,
      androidx.appcompat.widget.AppCompatImageView umIdFragmentMineIvScan,
      androidx.appcompat.widget.AppCompatImageView umIdFragmentMineIvShare,
      com.zenlelix.rocket.commonlibrary.view.BottomTipsView umIdFragmentMineTipsView,
      com.zenlelix.rocket.moudle.user.view.PersonalCenterHeadView umIdUserBaseInfoView,
      com.zenlelix.rocket.moudle.user.view.UserInfoView umIdUserInfoView) {
    // _localFieldCount tells the runtime how many observable fields it must track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.umIdFmFeedbackDes = umIdFmFeedbackDes;
    this.umIdFmFeedbackIcon = umIdFmFeedbackIcon;
    this.umIdFmFeedbackParent = umIdFmFeedbackParent;
    this.umIdFmFeedbackRedPoint = umIdFmFeedbackRedPoint;
    this.umIdFmFeedbackTitle = umIdFmFeedbackTitle;
    this.umIdFmLaboratoryContainer = umIdFmLaboratoryContainer;
    this.umIdFmLaboratoryDes = umIdFmLaboratoryDes;
    this.umIdFmLaboratoryIcon = umIdFmLaboratoryIcon;
    this.umIdFmLaboratoryRedPoint = umIdFmLaboratoryRedPoint;
    this.umIdFmLaboratoryTitle = umIdFmLaboratoryTitle;
    this.umIdFmLiteMode = umIdFmLiteMode;
    this.umIdFmLiteModeBg = umIdFmLiteModeBg;
    this.umIdFmLiteModeTip = umIdFmLiteModeTip;
    this.umIdFmOfficialMessageDes = umIdFmOfficialMessageDes;
    this.umIdFmOfficialMessageIcon = umIdFmOfficialMessageIcon;
    this.umIdFmOfficialMessageParent = umIdFmOfficialMessageParent;
    this.umIdFmOfficialMessageRedPoint = umIdFmOfficialMessageRedPoint;
    this.umIdFmOfficialMessageTitle = umIdFmOfficialMessageTitle;
    this.umIdFmRedeemContainer = umIdFmRedeemContainer;
    this.umIdFmRedeemDes = umIdFmRedeemDes;
    this.umIdFmRedeemIcon = umIdFmRedeemIcon;
    this.umIdFmRedeemRedPoint = umIdFmRedeemRedPoint;
    this.umIdFmRedeemTitle = umIdFmRedeemTitle;
    this.umIdFmSettingContainer = umIdFmSettingContainer;
    this.umIdFmSettingDes = umIdFmSettingDes;
    this.umIdFmSettingIcon = umIdFmSettingIcon;
    this.umIdFmSettingRedPoint = umIdFmSettingRedPoint;
    this.umIdFmSettingTitle = umIdFmSettingTitle;
    this.umIdFmSwitchOpenLiteMode = umIdFmSwitchOpenLiteMode;
    this.umIdFmWeeklyContainer = umIdFmWeeklyContainer;
    this.umIdFmWeeklyDes = umIdFmWeeklyDes;
    this.umIdFmWeeklyIcon = umIdFmWeeklyIcon;
    this.umIdFmWeeklyRedPoint = umIdFmWeeklyRedPoint;
    this.umIdFmWeeklyTitle = umIdFmWeeklyTitle;
    this.umIdFragmentMineIvScan = umIdFragmentMineIvScan;
    this.umIdFragmentMineIvShare = umIdFragmentMineIvShare;
    this.umIdFragmentMineTipsView = umIdFragmentMineTipsView;
    this.umIdUserBaseInfoView = umIdUserBaseInfoView;
    this.umIdUserInfoView = umIdUserInfoView;
  }

  @NonNull
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; either way the binding wraps the
    // layout's own root view.
    return DataBindingUtil.inflate(inflater, R.layout.user_fragment_mine, root, attachToRoot);
  }

  @NonNull
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must attach the returned root view before it is shown.
    return DataBindingUtil.inflate(inflater, R.layout.user_fragment_mine, null, false);
  }
}
