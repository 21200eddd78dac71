/*
 * Abstract data-binding base for activity_login_daily that holds thirteen views as public final
 * fields, set once through the protected constructor in parameter order. The static factories call
 * ViewDataBinding either to inflate the layout or to wrap an existing view, then cast the binding
 * registered for the layout to this type. Callers reach the screen's views only through these
 * fields.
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
 * Typed view holder for R.layout.activity_login_daily: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ActivityLoginDailyBinding extends ViewDataBinding {
  /**
   * rootLayout and extraSignInRoot are separate fields of different types, a FrameLayout and a
   * ConstraintLayout, so code must pick the right one for the view it changes.
   */
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.FrameLayout extraSignInActiveView;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.view.ShadowLayout extraSignInCenterBg;

  @NonNull
  public final android.widget.ImageView extraSignInCloseBtnIv;

  @NonNull
  public final android.widget.TextView extraSignInGetRewardSuccessTipsTv;

  @NonNull
  public final android.widget.TextView extraSignInGetRewardTv;

  /**
   * The loading indicator is typed as a ProgressBar, so its progress and visibility can be set
   * without a cast.
   */
  @NonNull
  public final android.widget.ProgressBar extraSignInLoadingPb;

  @NonNull
  public final android.widget.ImageView extraSignInRewardIconIv;

  @NonNull
  public final android.widget.TextView extraSignInRewardTimeTv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout extraSignInRoot;

  /**
   * The reward list is a RecyclerView whose adapter and layout manager are not set by this
   * binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView extraSignInRvList;

  @NonNull
  public final android.widget.TextView extraSignInTimeOutCloseTv;

  @NonNull
  public final android.widget.ImageView extraSignInTopBgIv;

  /**
   * Thirteen positional view parameters follow _localFieldCount. Two of them share the FrameLayout
   * type, so swapping rootLayout and extraSignInActiveView would still compile.
   */
  protected ActivityLoginDailyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout rootLayout, android.widget.FrameLayout extraSignInActiveView, com.zenlelix.rocket.commonlibrary.view.ShadowLayout extraSignInCenterBg, android.widget.ImageView extraSignInCloseBtnIv, android.widget.TextView extraSignInGetRewardSuccessTipsTv, android.widget.TextView extraSignInGetRewardTv, android.widget.ProgressBar extraSignInLoadingPb, android.widget.ImageView extraSignInRewardIconIv, android.widget.TextView extraSignInRewardTimeTv, androidx.constraintlayout.widget.ConstraintLayout extraSignInRoot, androidx.recyclerview.widget.RecyclerView extraSignInRvList, android.widget.TextView extraSignInTimeOutCloseTv, android.widget.ImageView extraSignInTopBgIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.extraSignInActiveView = extraSignInActiveView;
    this.extraSignInCenterBg = extraSignInCenterBg;
    this.extraSignInCloseBtnIv = extraSignInCloseBtnIv;
    this.extraSignInGetRewardSuccessTipsTv = extraSignInGetRewardSuccessTipsTv;
    this.extraSignInGetRewardTv = extraSignInGetRewardTv;
    this.extraSignInLoadingPb = extraSignInLoadingPb;
    this.extraSignInRewardIconIv = extraSignInRewardIconIv;
    this.extraSignInRewardTimeTv = extraSignInRewardTimeTv;
    this.extraSignInRoot = extraSignInRoot;
    this.extraSignInRvList = extraSignInRvList;
    this.extraSignInTimeOutCloseTv = extraSignInTimeOutCloseTv;
    this.extraSignInTopBgIv = extraSignInTopBgIv;
  }

  public static @NonNull ActivityLoginDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the overload below, so every three-argument
    // inflate of this layout uses that same component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ActivityLoginDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // For example, inflate(inflater, parent, false) takes its layout params from parent without
    // adding the view, and passing true adds it to parent instead. The cast fails if the binding
    // registered for activity_login_daily is not a subclass of this class.
    return (ActivityLoginDailyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_daily, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ActivityLoginDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, which suits a root that the caller places itself.
    return (ActivityLoginDailyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_daily, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginDailyBinding bind(@NonNull View view) {
    return (ActivityLoginDailyBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_daily);
  }
}
