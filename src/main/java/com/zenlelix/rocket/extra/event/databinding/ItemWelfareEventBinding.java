/*
 * Declares typed fields for the welfare event item: a TapSimpleDraweeView cover, a mask view, a
 * time icon, a status container and a time label. The protected constructor assigns each field
 * once. The static inflate and bind methods produce the concrete binding from item_welfare_event,
 * using the library's default binding component unless one is passed explicitly.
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
 * Typed view holder for R.layout.item_welfare_event: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemWelfareEventBinding extends ViewDataBinding {
  /**
   * Typed as TapSimpleDraweeView, so the layout's cover element must be that class or a subclass
   * of it, or the cast in the concrete binding fails.
   */
  @NonNull
  public final com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView cover;

  @NonNull
  public final android.view.View gdIdDiscoveryItemEventMask;

  @NonNull
  public final android.widget.ImageView gdIdDiscoveryItemEventTimeIv;

  @NonNull
  public final android.widget.LinearLayout statusContainer;

  @NonNull
  public final android.widget.TextView timeText;

  /**
   * Argument order matches slots 1 to 5 in the subclass's mapped array.
   */
  protected ItemWelfareEventBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView cover, android.view.View gdIdDiscoveryItemEventMask, android.widget.ImageView gdIdDiscoveryItemEventTimeIv, android.widget.LinearLayout statusContainer, android.widget.TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.gdIdDiscoveryItemEventMask = gdIdDiscoveryItemEventMask;
    this.gdIdDiscoveryItemEventTimeIv = gdIdDiscoveryItemEventTimeIv;
    this.statusContainer = statusContainer;
    this.timeText = timeText;
  }

  /**
   * Delegates to the four-argument overload with the default binding component.
   */
  public static @NonNull ItemWelfareEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ItemWelfareEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Uses the supplied component as given and passes it on to inflateInternal unchanged.
    return (ItemWelfareEventBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_welfare_event, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ItemWelfareEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root.
    return (ItemWelfareEventBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_welfare_event, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemWelfareEventBinding bind(@NonNull View view) {
    // Binds an existing item_welfare_event view instead of inflating one.
    return (ItemWelfareEventBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_welfare_event);
  }
}
