/*
 * Abstract data-binding base for activity_main_v2 that holds twelve views as public final fields,
 * set once by a subclass through the protected constructor. The static inflate methods call
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding registered
 * for it, cast to this type.
 */
package com.zenlelix.rocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.R;

/**
 * Base type for the home screen: three tabs in a pager, the message dot and the boost-state dot.
 */
public abstract class ActivityMainV2Binding extends ViewDataBinding {
  /**
   * Each tab has a matching icon, container and label field: Discovery, MyGame and User.
   */
  @NonNull
  public final ImageView ivDiscovery;

  @NonNull
  public final ImageView ivMyGame;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout layoutDiscovery;

  @NonNull
  public final LinearLayout layoutMyGame;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView tvDiscovery;

  @NonNull
  public final TextView tvMyGame;

  @NonNull
  public final TextView tvUser;

  /**
   * viewBoostState and viewMessageTips are typed as plain View, so without a cast only View-level
   * properties such as visibility can be set through them.
   */
  @NonNull
  public final View viewBoostState;

  @NonNull
  public final View viewMessageTips;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameter order must match the Impl, which passes bindings[1] through bindings[12] in this
   * same sequence.
   */
  protected ActivityMainV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDiscovery, ImageView ivMyGame, ImageView ivUser, LinearLayout layoutDiscovery, LinearLayout layoutMyGame, LinearLayout layoutUser, TextView tvDiscovery, TextView tvMyGame, TextView tvUser, View viewBoostState, View viewMessageTips, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDiscovery = ivDiscovery;
    this.ivMyGame = ivMyGame;
    this.ivUser = ivUser;
    this.layoutDiscovery = layoutDiscovery;
    this.layoutMyGame = layoutMyGame;
    this.layoutUser = layoutUser;
    this.tvDiscovery = tvDiscovery;
    this.tvMyGame = tvMyGame;
    this.tvUser = tvUser;
    this.viewBoostState = viewBoostState;
    this.viewMessageTips = viewMessageTips;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set on DataBindingUtil for the whole process.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the root itself,
    // for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityMainV2Binding>inflateInternal(inflater, R.layout.activity_main_v2, null, false, component);
  }
}
