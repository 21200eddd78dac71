/*
 * Declares the typed handle for a game row that is ready to boost: a cover image, name and tag
 * text, an action button and a divider. The constructor assigns each of these once. The class
 * declares no bindable variables, so callers fill these views directly.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;

public abstract class ItemBoostCalendarGameReadyBoostBinding extends ViewDataBinding {
  @NonNull
  public final GameActionButton actionButton;

  @NonNull
  public final TapSimpleDraweeView coverView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView tagView;

  /**
   * The parameter order differs from the slot order, so the subclass passes slot 4 first as
   * actionButton.
   */
  protected ItemBoostCalendarGameReadyBoostBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GameActionButton actionButton, TapSimpleDraweeView coverView,
      View dividerView, TextView nameView, TextView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.coverView = coverView;
    this.dividerView = dividerView;
    this.nameView = nameView;
    this.tagView = tagView;
  }
}
