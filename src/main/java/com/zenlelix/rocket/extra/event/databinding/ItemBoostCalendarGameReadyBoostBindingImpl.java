/*
 * Maps an inflated ready-boost row into its typed fields. mapBindings fills six slots using the id
 * table, and the constructor casts them into the parent fields while keeping the root frame
 * privately. With no variables and no observed fields, the dirty mask has one bit. invalidateAll
 * sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is set.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.event.R;

public class ItemBoostCalendarGameReadyBoostBindingImpl extends ItemBoostCalendarGameReadyBoostBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root frame, and these ids map to slots 1 to 5, so the count of six given to
    // mapBindings covers 0 through 5.
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_ready_boost_cover_iv, 1);
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_ready_boost_name_tv, 2);
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_ready_boost_tag, 3);
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_ready_boost_action_btn, 4);
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_ready_boost_divider_view, 5);
  }

  private long mDirtyFlags;

  @NonNull
  private final FrameLayout rootFrame;

  public ItemBoostCalendarGameReadyBoostBindingImpl(@Nullable DataBindingComponent bindable,
      @NonNull View root) {
    this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemBoostCalendarGameReadyBoostBindingImpl(DataBindingComponent bindable, View root,
      Object[] bindings) {
    // There are zero observed fields, so onFieldChange never has a slot to report and returns
    // false.
    super(bindable, root, 0, (com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton) bindings[4], (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[1], (android.view.View) bindings[5], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    this.mDirtyFlags = -1;
    this.rootFrame = (FrameLayout) bindings[0];
    // Clears the tag that mapBindings matched; setRootTag then records this binding on the root
    // view.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no values to write to the views, so clearing the mask is the whole pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
