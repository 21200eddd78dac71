/*
 * Builds the poster item binding from an inflated view tree and keeps it in step with its nested
 * boost-time binding. The static tables tell mapBindings which slot each view lands in, and the
 * constructor casts those slots into the parent's fields. A long bitmask records pending work:
 * invalidateAll and a nested whole-object change set bits, and executeBindings clears them and
 * then rebinds the nested binding. hasPendingBindings reports either its own bits or the nested
 * binding's pending state.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenlelix.rocket.extra.event.BR;
import com.zenlelix.rocket.extra.event.R;

public class ItemBoostCalendarGameBoostTimePosterBindingImpl extends ItemBoostCalendarGameBoostTimePosterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots in all: 0 is the root frame, 1 is the included boost-time layout placed inside
    // slot 0, 2 is the cover and 3 is the icon.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"item_boost_calendar_game_boost_time"},
        new int[] {1},
        new int[] {com.zenlelix.rocket.extra.event.R.layout.item_boost_calendar_game_boost_time});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_poster_cover_iv, 2);
    sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_poster_icon_iv, 3);
  }

  /**
   * Bit 0x1 marks a whole-object change in the nested binding, and bit 0x2 marks a full
   * invalidate; zero means nothing is pending.
   */
  private long mDirtyFlags;

  @NonNull
  private final FrameLayout rootFrame;

  public ItemBoostCalendarGameBoostTimePosterBindingImpl(@Nullable DataBindingComponent bindable,
      @NonNull View root) {
    this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemBoostCalendarGameBoostTimePosterBindingImpl(DataBindingComponent bindable, View root,
      Object[] bindings) {
    // A localFieldCount of 1 reserves the single observed slot, id 0, which onFieldChange maps to
    // the nested binding.
    super(bindable, root, 1, (com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimeBinding) bindings[1], (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[2], (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[3]);
    // The value -1 sets every bit until invalidateAll below narrows the mask to 0x2.
    this.mDirtyFlags = -1;
    // Links the nested binding to this one as its container.
    setContainedBinding(this.boostTimeBinding);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The nested binding is invalidated too, so one call refreshes the whole item.
    boostTimeBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (boostTimeBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    boostTimeBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed slot; any other id falls through and returns false.
        return onChangeBoostTimeBinding((com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBoostTimeBinding(ItemBoostCalendarGameBoostTimeBinding BoostTimeBinding,
      int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1; a change to a single property leaves the
    // mask untouched and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // This runs after the mask is cleared, so a change that arrives during the nested rebind sets
    // bits for the next pass.
    executeBindingsOn(boostTimeBinding);
  }
}
