/*
 * Declares the typed fields of the sign-in reward layout, which nests a daily login item as a
 * child binding instead of a plain view. The static inflate and bind methods create the concrete
 * binding through the library's default component unless one is passed. The subclass passes in the
 * four views and the nested binding through the protected constructor.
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
 * Typed view holder for R.layout.item_login_daily_get_reward: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemLoginDailyGetRewardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView extraItemLastSignInDayTv;

  @NonNull
  public final android.widget.ImageView extraItemSignInAddMiddleIv;

  @NonNull
  public final android.widget.TextView extraItemSignInSuccessTipsTv;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * A whole ItemLoginDailyBinding for the included layout, so its six views are reached through
   * this field, for example itemLoginDailyView.extraItemSignInDayTv.
   */
  @NonNull
  public final ItemLoginDailyBinding itemLoginDailyView;

  /**
   * The last argument is the included layout's binding, built while the outer views are mapped; it
   * is not a view.
   */
  protected ItemLoginDailyGetRewardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView extraItemLastSignInDayTv, android.widget.ImageView extraItemSignInAddMiddleIv, android.widget.TextView extraItemSignInSuccessTipsTv, android.widget.LinearLayout rootLayout, ItemLoginDailyBinding itemLoginDailyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraItemLastSignInDayTv = extraItemLastSignInDayTv;
    this.extraItemSignInAddMiddleIv = extraItemSignInAddMiddleIv;
    this.extraItemSignInSuccessTipsTv = extraItemSignInSuccessTipsTv;
    this.rootLayout = rootLayout;
    this.itemLoginDailyView = itemLoginDailyView;
  }

  /**
   * Delegates to the four-argument overload with the default binding component.
   */
  public static @NonNull ItemLoginDailyGetRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ItemLoginDailyGetRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflating the outer layout also inflates the included item_login_daily, so one call yields
    // both bindings.
    return (ItemLoginDailyGetRewardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_login_daily_get_reward, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ItemLoginDailyGetRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the returned root to a container itself.
    return (ItemLoginDailyGetRewardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_login_daily_get_reward, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemLoginDailyGetRewardBinding bind(@NonNull View view) {
    // Binds an existing view whose layout is item_login_daily_get_reward instead of inflating one.
    return (ItemLoginDailyGetRewardBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_login_daily_get_reward);
  }
}
