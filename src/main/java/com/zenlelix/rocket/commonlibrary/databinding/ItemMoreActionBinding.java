/*
 * Declares the bound views of item_more_action as three final AppCompatTextViews, action, subTitle
 * and vipTag, which the subclass constructor sets once. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with the given parent and attach flag. The three-argument form
 * supplies the default DataBindingComponent; passing attachToRoot false leaves adding the row to
 * the caller.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.R;

public abstract class ItemMoreActionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView action;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView vipTag;

  protected ItemMoreActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView action, AppCompatTextView subTitle, AppCompatTextView vipTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.subTitle = subTitle;
    this.vipTag = vipTag;
  }

  @NonNull
  public static ItemMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through the data-binding runtime relies on DataBinderMapperImpl, which maps
    // item_more_action to ItemMoreActionBindingImpl.
    return ViewDataBinding.<ItemMoreActionBinding>inflateInternal(inflater, R.layout.item_more_action, root, attachToRoot, component);
  }
}
