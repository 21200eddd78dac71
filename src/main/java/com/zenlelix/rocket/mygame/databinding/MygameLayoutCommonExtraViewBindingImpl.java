/*
 * Finds the three state views and the FrameLayout root of the list's state layout, passes them to
 * the superclass and then only tracks whether a rebind is pending. The public constructor maps the
 * tree into a four-slot array. The private constructor reads the slots, clears the root's tag,
 * tags the root with this binding and calls invalidateAll. Since the layout declares no variables
 * and observes nothing, a rebind does nothing but clear the dirty flag.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;
import com.zenlelix.rocket.moudle.mygame.item.MyGameEmptyViewV2;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding with no variables; it only resolves the views of mygame_layout_common_extra_view once.
 */
public class MygameLayoutCommonExtraViewBindingImpl extends MygameLayoutCommonExtraViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root, so these ids take slots 1 to 3 and the array needs 4 entries. Adding a
    // view means a new slot here, a larger count in the public constructor and a new cast in the
    // private one.
    sViewsWithIds.put(R.id.progress, 1);
    sViewsWithIds.put(R.id.retry, 2);
    sViewsWithIds.put(R.id.empty_layout, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public MygameLayoutCommonExtraViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MygameLayoutCommonExtraViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CommonExtraLoadingView) bindings[1]
        , (CommonExtraErrorView) bindings[2]
        , (MyGameEmptyViewV2) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value keeps hasPendingBindings true until the scheduled pass runs
        // executeBindings.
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
