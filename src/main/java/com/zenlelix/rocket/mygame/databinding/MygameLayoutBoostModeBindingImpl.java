/*
 * Builds the boost-mode binding. mapBindings fills a five-slot array in one walk, and the private
 * constructor casts slots 1 to 4 in the parent's argument order, clears the root's tag and marks
 * the binding dirty. A single dirty flag then drives a rebind that writes nothing to the views.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.mygame.R;

public class MygameLayoutBoostModeBindingImpl extends MygameLayoutBoostModeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers differ from the parent's argument order: name sits in slot 2 but intro in slot
    // 3.
    sViewsWithIds.put(R.id.gm_id_boost_mode_icon, 1);
    sViewsWithIds.put(R.id.gm_id_boost_mode_name, 2);
    sViewsWithIds.put(R.id.gm_id_boost_mode_intro, 3);
    sViewsWithIds.put(R.id.gm_id_boost_mode_switch, 4);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public MygameLayoutBoostModeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 and the four id-bearing views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MygameLayoutBoostModeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Because intro comes before name in the parent constructor, slot 3 is passed before slot 2,
    // and slot 4 becomes the fourth argument.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's layout tag before setRootTag attaches this binding to the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit; it replaces the all-ones initial value, and requestRebind asks
        // the base class to schedule executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending; reading under the lock matches the writes in
        // invalidateAll and executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every id and returns true without storing anything; there are no variable fields
    // here.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to bind, so a rebind only resets the flag to 0 until the next
        // invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
