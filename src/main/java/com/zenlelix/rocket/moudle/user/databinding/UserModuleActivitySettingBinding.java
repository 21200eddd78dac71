/*
 * Holds typed, non-null references to the views of the settings screen. A subclass constructor
 * fills them once, passing each view as a separate argument. The fields are final, so each keeps
 * the same view for the life of the binding.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;

public abstract class UserModuleActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final View componentGmsDivide;

  @NonNull
  public final ConstraintLayout frameGo2AppIntro;

  @NonNull
  public final View frameGo2AppIntroDivide;

  @NonNull
  public final ConstraintLayout settingBoostModeContainer;

  @NonNull
  public final ConstraintLayout settingCacheClearContainer;

  @NonNull
  public final TextView settingCacheClearSize;

  @NonNull
  public final ConstraintLayout settingKeepAliveContainer;

  /**
   * Typed as a Material switch, so callers can read and set its checked state directly.
   */
  @NonNull
  public final SwitchMaterial switchAutoStartGame;

  @NonNull
  public final TextView tvAccountDelete;

  @NonNull
  public final TextView tvBoostMode;

  @NonNull
  public final TextView tvGmsInstalledHint;

  @NonNull
  public final ConstraintLayout tvGmsParent;

  /**
   * Typed as the common library's GameActionButton rather than a plain view, so its own methods
   * can be called without a cast.
   */
  @NonNull
  public final GameActionButton tvGmsTips;

  @NonNull
  public final ConstraintLayout tvGo2LanguageSettingContainer;

  @NonNull
  public final TextView tvGo2LanguageSettingCurrent;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvVersionInfo;

  @NonNull
  public final ConstraintLayout umIdSettingPersonal;

  /**
   * Parameters are matched by position, not by name. The subclass casts array slots in exactly
   * this order, so swapping two parameters of the same type, such as tvLogOut and tvVersionInfo,
   * still compiles but binds each field to the other view.
   */
  protected UserModuleActivitySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View componentGmsDivide, ConstraintLayout frameGo2AppIntro,
      View frameGo2AppIntroDivide, AppCompatImageView keepAliveArrow,
      ConstraintLayout settingBoostModeContainer, ConstraintLayout settingCacheClearContainer,
      TextView settingCacheClearSize, ConstraintLayout settingKeepAliveContainer,
      SwitchMaterial switchAutoStartGame, TextView tvAccountDelete, TextView tvAutoStartGame,
      TextView tvBoostMode, AppCompatImageView tvBoostModeArrow, TextView tvGms,
      TextView tvGmsInstalledHint, ConstraintLayout tvGmsParent, GameActionButton tvGmsTips,
      TextView tvGmsTipsHint, TextView tvGo2LanguageSetting,
      AppCompatImageView tvGo2LanguageSettingArrow,
      ConstraintLayout tvGo2LanguageSettingContainer, TextView tvGo2LanguageSettingCurrent,
      TextView tvLogOut, TextView tvVersionInfo, AppCompatImageView tvVersionInfoArrow,
      ConstraintLayout umIdSettingPersonal) {
    // The local field count tells ViewDataBinding how many observable fields to track; the
    // settings subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.componentGmsDivide = componentGmsDivide;
    this.frameGo2AppIntro = frameGo2AppIntro;
    this.frameGo2AppIntroDivide = frameGo2AppIntroDivide;
    this.settingBoostModeContainer = settingBoostModeContainer;
    this.settingCacheClearContainer = settingCacheClearContainer;
    this.settingCacheClearSize = settingCacheClearSize;
    this.settingKeepAliveContainer = settingKeepAliveContainer;
    this.switchAutoStartGame = switchAutoStartGame;
    this.tvAccountDelete = tvAccountDelete;
    this.tvBoostMode = tvBoostMode;
    this.tvGmsInstalledHint = tvGmsInstalledHint;
    this.tvGmsParent = tvGmsParent;
    this.tvGmsTips = tvGmsTips;
    this.tvGo2LanguageSettingContainer = tvGo2LanguageSettingContainer;
    this.tvGo2LanguageSettingCurrent = tvGo2LanguageSettingCurrent;
    this.tvLogOut = tvLogOut;
    this.tvVersionInfo = tvVersionInfo;
    this.umIdSettingPersonal = umIdSettingPersonal;
  }
}
