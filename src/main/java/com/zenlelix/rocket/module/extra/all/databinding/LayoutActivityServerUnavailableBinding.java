/*
 * Wraps an inflated server-unavailable layout and exposes three of its child views as public
 * fields, each looked up by id once in the constructor. Both inflate methods pass the layout id to
 * DataBindingUtil. The ViewDataBinding overrides are empty because the layout binds no variables
 * or observable fields.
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

import com.zenlelix.rocket.module.extra.all.R;

/**
 * Binding of layout_activity_server_unavailable: the views the code looks up.
 */
public class LayoutActivityServerUnavailableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout extraActServerUnavailableQq;

  @NonNull
  public final TextView qqTv;

  @NonNull
  public final TextView emailTv;

  /**
   * Passes 0 as the local field count since nothing observable is tracked. Views are resolved only
   * here, so callers read the fields instead of searching the tree again.
   */
  public LayoutActivityServerUnavailableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.extraActServerUnavailableQq = root.findViewById(R.id.extra_act_server_unavailable_qq);
    this.qqTv = root.findViewById(R.id.qq_tv);
    this.emailTv = root.findViewById(R.id.email_tv);
  }

  @NonNull
  public static LayoutActivityServerUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityServerUnavailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_activity_server_unavailable, parent, attachToParent);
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
    // Returns false for every variable id, signalling that this layout accepts no variables.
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
