/*
 * Finds the dialog's guide title, close button and LinearLayout root, hands them to the superclass
 * and afterwards only tracks whether a rebind is pending. The public constructor maps the tree
 * into a three-slot array. The private constructor casts the slots, clears the root's tag, tags
 * the root with this binding and calls invalidateAll. No variables or observables exist, so a
 * rebind leaves the views as inflated and only clears the dirty flag.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding with no variables; it only resolves the views of mygame_layout_newcomer_dialog once.
 */
public class MygameLayoutNewcomerDialogBindingImpl extends MygameLayoutNewcomerDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.gm_id_layout_newcomer_dialog_title_guide, 1);
    sViewsWithIds.put(R.id.gm_id_layout_newcomer_dialog_close_btn, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public MygameLayoutNewcomerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count must cover the root's slot 0 plus the highest slot in sViewsWithIds, here 2, which
    // gives 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MygameLayoutNewcomerDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value 1 sets the single invalidate bit; hasPendingBindings only asks whether any bit
        // is set.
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
