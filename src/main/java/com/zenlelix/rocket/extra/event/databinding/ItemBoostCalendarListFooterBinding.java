/*
 * Holds the single text view of the list footer, which the subclass constructor assigns once; in
 * the subclass that text view is also the layout root.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBoostCalendarListFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected ItemBoostCalendarListFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
