/*
 * Typed entry point for the reward-info layout. It exposes nine views as public fields: four
 * TextViews, three LinearLayout containers and two ImageViews. The inflate overloads and bind
 * route through ViewDataBinding with R.layout.layout_reward_info and cast the result to this type.
 * The subclass maps the nine views and passes them to the constructor in the same order the fields
 * are declared.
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
 * Typed view holder for R.layout.layout_reward_info: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutRewardInfoBinding extends ViewDataBinding {
  /**
   * Set from bindings[1]; the fields follow indices 1 to 9 in declaration order.
   */
  @NonNull
  public final android.widget.TextView boostDay;

  @NonNull
  public final android.widget.TextView boostDayUnit;

  @NonNull
  public final android.widget.TextView bottomText;

  /**
   * One of the three LinearLayout fields, at index 4; the others sit at 5 and 7.
   */
  @NonNull
  public final android.widget.LinearLayout eeIdRewardInfoExistRewardContainer;

  @NonNull
  public final android.widget.LinearLayout eeIdRewardInfoNoRewardContainer;

  /**
   * One of the two ImageView fields, at index 6; waitDayDigits at 9 is the other.
   */
  @NonNull
  public final android.widget.ImageView eeIdRewardInfoWaitDayTens;

  @NonNull
  public final android.widget.LinearLayout eeIdRewardInfoWaitLoginContainer;

  @NonNull
  public final android.widget.TextView noRewardTitle;

  @NonNull
  public final android.widget.ImageView waitDayDigits;

  /**
   * The nine parameters line up with indices 1 to 9 cast by the subclass; adding or moving a view
   * means changing that call, the id map and the array size there.
   */
  protected LayoutRewardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView boostDay, android.widget.TextView boostDayUnit, android.widget.TextView bottomText, android.widget.LinearLayout eeIdRewardInfoExistRewardContainer, android.widget.LinearLayout eeIdRewardInfoNoRewardContainer, android.widget.ImageView eeIdRewardInfoWaitDayTens, android.widget.LinearLayout eeIdRewardInfoWaitLoginContainer, android.widget.TextView noRewardTitle, android.widget.ImageView waitDayDigits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostDay = boostDay;
    this.boostDayUnit = boostDayUnit;
    this.bottomText = bottomText;
    this.eeIdRewardInfoExistRewardContainer = eeIdRewardInfoExistRewardContainer;
    this.eeIdRewardInfoNoRewardContainer = eeIdRewardInfoNoRewardContainer;
    this.eeIdRewardInfoWaitDayTens = eeIdRewardInfoWaitDayTens;
    this.eeIdRewardInfoWaitLoginContainer = eeIdRewardInfoWaitLoginContainer;
    this.noRewardTitle = noRewardTitle;
    this.waitDayDigits = waitDayDigits;
  }

  /**
   * Falls back to the default component, which may be null. root supplies layout params, and
   * attachToRoot controls whether the view is added to it.
   */
  public static @NonNull LayoutRewardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component; the three-argument one routes here.
   */
  @Deprecated
  public static @NonNull LayoutRewardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutRewardInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_reward_info, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent, so the root view has no parent layout params and is left unattached.
   */
  public static @NonNull LayoutRewardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return (LayoutRewardInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_reward_info, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view inflated from this layout; a binding of another type fails at the cast.
   */
  public static LayoutRewardInfoBinding bind(@NonNull View view) {
    return (LayoutRewardInfoBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_reward_info);
  }
}
