/*
 * Declares a binding base class with nine view fields. Subclasses pass the child views to the
 * protected constructor, which stores them. The static inflate methods build the binding through
 * the data binding library. The single-argument inflate supplies the default binding component and
 * forwards to the deprecated overload.
 */
package com.zenlelix.rocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

/**
 * Base type for the install-complete screen. The nine views are final, fixed at construction.
 */
public abstract class ActivityInstallCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView actInstallCompleteGameLabel;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View backPageTOP;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final TapSimpleDraweeView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView subtitleText2;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order decides which view lands in which field, so subclasses must pass the views in
   * exactly this order; for example, the ninth argument becomes titleText.
   */
  protected ActivityInstallCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actInstallCompleteGameLabel, TextView actionText,
      View backPageTOP, LinearLayout contentLayout, View headerView, TapSimpleDraweeView iconView,
      TextView subtitleText, TextView subtitleText2, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actInstallCompleteGameLabel = actInstallCompleteGameLabel;
    this.actionText = actionText;
    this.headerView = headerView;
    this.backPageTOP = backPageTOP;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.subtitleText2 = subtitleText2;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityInstallCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Every call made through this overload uses the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInstallCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the returned binding's root is unattached
    // and the caller must add it to a view tree.
    return ViewDataBinding.<ActivityInstallCompleteBinding>inflateInternal(inflater, 2131558451, null, false, component);
  }
}
