/*
 * Abstract data-binding base for the item_boost_calendar_game_boost_time row that holds seven
 * views as public final fields. A subclass fills them once through the protected constructor, and
 * the static factories reach that subclass through ViewDataBinding, which returns the binding
 * registered for the layout cast to this type. Six of the fields are TextViews, so their relative
 * order in the constructor is the only thing keeping each one on the right view.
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
 * Typed view holder for R.layout.item_boost_calendar_game_boost_time: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemBoostCalendarGameBoostTimeBinding extends ViewDataBinding {
  /**
   * The count, name, tag, time and unit labels are all TextViews, so swapping any two of them in
   * the constructor compiles but shows text in the wrong place.
   */
  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarGameBoostTimeCount;

  /**
   * The cover image is a TapSimpleDraweeView rather than a plain ImageView.
   */
  @NonNull
  public final com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView extraEventItemBoostCalendarGameBoostTimeCoverIv;

  /**
   * The divider line is typed as plain View, so only View-level properties can be set through it.
   */
  @NonNull
  public final android.view.View extraEventItemBoostCalendarGameBoostTimeDividerLine;

  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarGameBoostTimeNameTv;

  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarGameBoostTimeTag;

  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarGameBoostTimeTv;

  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarGameBoostTimeUnitTv;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, and the seven views follow in field order.
   */
  protected ItemBoostCalendarGameBoostTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView extraEventItemBoostCalendarGameBoostTimeCount, com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView extraEventItemBoostCalendarGameBoostTimeCoverIv, android.view.View extraEventItemBoostCalendarGameBoostTimeDividerLine, android.widget.TextView extraEventItemBoostCalendarGameBoostTimeNameTv, android.widget.TextView extraEventItemBoostCalendarGameBoostTimeTag, android.widget.TextView extraEventItemBoostCalendarGameBoostTimeTv, android.widget.TextView extraEventItemBoostCalendarGameBoostTimeUnitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraEventItemBoostCalendarGameBoostTimeCount = extraEventItemBoostCalendarGameBoostTimeCount;
    this.extraEventItemBoostCalendarGameBoostTimeCoverIv = extraEventItemBoostCalendarGameBoostTimeCoverIv;
    this.extraEventItemBoostCalendarGameBoostTimeDividerLine = extraEventItemBoostCalendarGameBoostTimeDividerLine;
    this.extraEventItemBoostCalendarGameBoostTimeNameTv = extraEventItemBoostCalendarGameBoostTimeNameTv;
    this.extraEventItemBoostCalendarGameBoostTimeTag = extraEventItemBoostCalendarGameBoostTimeTag;
    this.extraEventItemBoostCalendarGameBoostTimeTv = extraEventItemBoostCalendarGameBoostTimeTv;
    this.extraEventItemBoostCalendarGameBoostTimeUnitTv = extraEventItemBoostCalendarGameBoostTimeUnitTv;
  }

  public static @NonNull ItemBoostCalendarGameBoostTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and shares the inflation path of the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ItemBoostCalendarGameBoostTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // For a list row, passing the list as root with attachToRoot false gives the row layout params
    // from the list without adding it, leaving the list to add the row itself. The cast relies on
    // the binding registered for this layout extending this class.
    return (ItemBoostCalendarGameBoostTimeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_boost_calendar_game_boost_time, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ItemBoostCalendarGameBoostTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's layout params are not resolved against any parent
    // until it is attached.
    return (ItemBoostCalendarGameBoostTimeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_boost_calendar_game_boost_time, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemBoostCalendarGameBoostTimeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_boost_calendar_game_boost_time, found by that layout
    // id. Unlike the inflate methods, this method is not marked @NonNull.
    return (ItemBoostCalendarGameBoostTimeBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_boost_calendar_game_boost_time);
  }
}
