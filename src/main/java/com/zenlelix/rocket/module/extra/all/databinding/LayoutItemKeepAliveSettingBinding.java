/*
 * Wraps one inflated keep-alive setting row and holds its title, description, quick-setting button
 * and divider as fields found by id. setData copies a setting model's title and description into
 * the two texts. The button and divider are only exposed for the caller to configure. The
 * data-binding hooks are empty because the row declares nothing to bind.
 */
package com.zenlelix.rocket.module.extra.all.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.keepalive.model.KeepAliveSettingModel;
import com.zenlelix.rocket.module.extra.all.R;

/**
 * Binding of layout_item_keep_alive_setting: the views the code looks up.
 */
public class LayoutItemKeepAliveSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView btnQuickSetting;

  @NonNull
  public final View itemDivider;

  /**
   * The local field count is 0 because the row observes no fields, so there is nothing for
   * onFieldChange to react to.
   */
  public LayoutItemKeepAliveSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.itemTitle = root.findViewById(R.id.item_title);
    this.itemDesc = root.findViewById(R.id.item_desc);
    this.btnQuickSetting = root.findViewById(R.id.btn_quick_setting);
    this.itemDivider = root.findViewById(R.id.item_divider);
  }

  @NonNull
  public static LayoutItemKeepAliveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemKeepAliveSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the row is added to parent during inflation. Pass false when the
    // parent will receive the view later.
    return DataBindingUtil.inflate(inflater, R.layout.layout_item_keep_alive_setting, parent, attachToParent);
  }

  /**
   * Shows the setting's title and description.
   */
  public void setData(@Nullable KeepAliveSettingModel data) {
    // Null data sets null text on both views, which shows as empty instead of failing.
    itemTitle.setText(data == null ? null : data.getTitle());
    itemDesc.setText(data == null ? null : data.getDesc());
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
