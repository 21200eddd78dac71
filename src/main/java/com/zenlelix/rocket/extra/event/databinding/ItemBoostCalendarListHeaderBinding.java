package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Header row that exposes two LinearLayout containers and four TextViews. Each field is assigned
 * once, in the constructor.
 */
public abstract class ItemBoostCalendarListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView footerText;

  protected ItemBoostCalendarListHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, LinearLayout leftContainer, TextView subtitleText,
      TextView dateText, AppCompatImageView arrowIcon, AppCompatTextView label,
      LinearLayout rightContainer, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftContainer = leftContainer;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.rightContainer = rightContainer;
    this.footerText = footerText;
  }
}
