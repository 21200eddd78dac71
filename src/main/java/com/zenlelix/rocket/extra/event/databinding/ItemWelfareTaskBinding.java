/*
 * Declares typed fields for the welfare task item: a background image and two text views, each set
 * once by the protected constructor. The static inflate and bind methods create or attach the
 * concrete binding for item_welfare_task. They pass the library's default binding component
 * wherever the caller gives none.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.event.R;

/**
 * Typed view holder for R.layout.item_welfare_task: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemWelfareTaskBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView gdIdDiscoveryItemTaskBg;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView desc;

  /**
   * Argument order matches slots 1 to 3 of the subclass's mapped array: gdIdDiscoveryItemTaskBg,
   * name, desc.
   */
  protected ItemWelfareTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView gdIdDiscoveryItemTaskBg, android.widget.TextView name, android.widget.TextView desc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gdIdDiscoveryItemTaskBg = gdIdDiscoveryItemTaskBg;
    this.name = name;
    this.desc = desc;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  public static @NonNull ItemWelfareTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ItemWelfareTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on item_welfare_task producing this binding type.
    return (ItemWelfareTaskBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_welfare_task, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ItemWelfareTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller adds the root to a container.
    return (ItemWelfareTaskBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_welfare_task, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemWelfareTaskBinding bind(@NonNull View view) {
    // Wraps an existing item_welfare_task view instead of inflating one.
    return (ItemWelfareTaskBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_welfare_task);
  }
}
