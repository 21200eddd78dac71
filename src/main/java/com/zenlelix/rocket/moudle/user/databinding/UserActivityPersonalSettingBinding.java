/*
 * Abstract holder for the personal setting screen layout: two switch fields and one text field set
 * once by the protected constructor, two inflate helpers through DataBindingUtil, and bind for an
 * already inflated tree.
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
 * Binding for user_activity_personal_setting: the views its code reads.
 */
public abstract class UserActivityPersonalSettingBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.switchmaterial.SwitchMaterial componentUserFragmentTvSm;
  /**
   * Both switches share the SwitchMaterial type, so swapping them in the constructor arguments
   * would compile and silently exchange the views.
   */
  @NonNull
  public final com.google.android.material.switchmaterial.SwitchMaterial umIdSettingPersonalAdRecommendSm;
  @NonNull
  public final android.widget.TextView umIdSettingSystemSetting;

  protected UserActivityPersonalSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.switchmaterial.SwitchMaterial componentUserFragmentTvSm,
      com.google.android.material.switchmaterial.SwitchMaterial umIdSettingPersonalAdRecommendSm,
      android.widget.TextView umIdSettingSystemSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentUserFragmentTvSm = componentUserFragmentTvSm;
    this.umIdSettingPersonalAdRecommendSm = umIdSettingPersonalAdRecommendSm;
    this.umIdSettingSystemSetting = umIdSettingSystemSetting;
  }

  @NonNull
  public static UserActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The return type is inferred from this method's, so a layout mismatch shows only as a
    // ClassCastException at runtime.
    return DataBindingUtil.inflate(inflater, R.layout.user_activity_personal_setting, root, attachToRoot);
  }

  @NonNull
  public static UserActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached and the root's layout params are
    // not resolved against any container.
    return DataBindingUtil.inflate(inflater, R.layout.user_activity_personal_setting, null, false);
  }

  public static UserActivityPersonalSettingBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from this layout.
    return (UserActivityPersonalSettingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_activity_personal_setting);
  }
}
