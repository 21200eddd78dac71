/*
 * Declares the typed view fields for the daily login item layout and the static ways to get an
 * instance. An instance comes either from inflating the layout through the library's default
 * binding component or from binding a view that already carries that layout. The concrete subclass
 * supplies the six views through the protected constructor, and every field is final and set once
 * there.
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
 * Typed view holder for R.layout.item_login_daily: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemLoginDailyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView extraItemSignInBoostTimeTv;

  @NonNull
  public final android.widget.TextView extraItemSignInBoostTimeUnitTv;

  @NonNull
  public final android.widget.ImageView extraItemSignInCheckedIv;

  @NonNull
  public final android.widget.TextView extraItemSignInDayTv;

  @NonNull
  public final android.widget.LinearLayout extraItemSignInRoot;

  @NonNull
  public final android.widget.TextView extraItemSignInTipsTv;

  /**
   * Arguments arrive in the order the subclass pulls them from its mapped array, slots 1 to 6.
   * _localFieldCount is the number of observable fields the subclass watches, which is 0 in its
   * case.
   */
  protected ItemLoginDailyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView extraItemSignInBoostTimeTv, android.widget.TextView extraItemSignInBoostTimeUnitTv, android.widget.ImageView extraItemSignInCheckedIv, android.widget.TextView extraItemSignInDayTv, android.widget.LinearLayout extraItemSignInRoot, android.widget.TextView extraItemSignInTipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraItemSignInBoostTimeTv = extraItemSignInBoostTimeTv;
    this.extraItemSignInBoostTimeUnitTv = extraItemSignInBoostTimeUnitTv;
    this.extraItemSignInCheckedIv = extraItemSignInCheckedIv;
    this.extraItemSignInDayTv = extraItemSignInDayTv;
    this.extraItemSignInRoot = extraItemSignInRoot;
    this.extraItemSignInTipsTv = extraItemSignInTipsTv;
  }

  /**
   * Delegates to the four-argument overload with the default component, so callers need no
   * component of their own.
   */
  public static @NonNull ItemLoginDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_login_daily and casts the result; the cast relies on this layout id producing a
   * binding of this type.
   */
  @Deprecated
  public static @NonNull ItemLoginDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemLoginDailyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_login_daily, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against a parent until the caller adds it to one.
   */
  public static @NonNull ItemLoginDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return (ItemLoginDailyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_login_daily, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_login_daily rather than inflating a new one.
   */
  public static ItemLoginDailyBinding bind(@NonNull View view) {
    return (ItemLoginDailyBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_login_daily);
  }
}
