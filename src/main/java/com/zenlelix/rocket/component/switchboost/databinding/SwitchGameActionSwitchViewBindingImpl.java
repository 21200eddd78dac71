/*
 * Concrete binding for the action-switch layout. mapBindings fills a four-slot array with the root
 * FrameLayout, the container, the icon and the text view, and the private constructor passes the
 * three children to the base class. Its only binding state is one dirty-flag long, which
 * invalidateAll sets and executeBindings clears.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.switchboost.R;

public class SwitchGameActionSwitchViewBindingImpl extends SwitchGameActionSwitchViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // For example, R.id.gameActionSwitchContainer maps to slot 1 and becomes bindings[1], the
    // LinearLayout passed first to the base constructor.
    sViewsWithIds.put(R.id.gameActionSwitchContainer, 1);
    sViewsWithIds.put(R.id.gameActionSwitchIv, 2);
    sViewsWithIds.put(R.id.gameActionSwitchTv, 3);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public SwitchGameActionSwitchViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root in slot 0 plus three child slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SwitchGameActionSwitchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is cast to LinearLayout, slot 2 to ImageView and slot 3 to TextView, in the base
    // parameter order. A layout whose view types differ throws ClassCastException here.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        );
    // Slot 0 is the root FrameLayout. Its plain tag is cleared after mapping, before setRootTag
    // links the root to this binding.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 marks a rebind as pending; requestRebind then schedules the pass.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any variableId and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // Clearing the flag is the entire binding pass, so hasPendingBindings is false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
