/*
 * Binds the footer layout, whose root is the text view itself. With no id table and no includes,
 * mapBindings fills one slot, slot 0, and the constructor hands it to the parent as textView. The
 * single dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemBoostCalendarListFooterBindingImpl extends ItemBoostCalendarListFooterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags;

  public ItemBoostCalendarListFooterBindingImpl(@Nullable DataBindingComponent bindable,
      @NonNull View root) {
    this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemBoostCalendarListFooterBindingImpl(DataBindingComponent bindable, View root,
      Object[] bindings) {
    super(bindable, root, 0, (android.widget.TextView) bindings[0]);
    this.mDirtyFlags = -1;
    // Because textView is the root here, this clears the root's layout tag before setRootTag
    // stores the binding on it.
    this.textView.setTag(null);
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
    // There are no observed fields (the count is 0), so there is never a change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
