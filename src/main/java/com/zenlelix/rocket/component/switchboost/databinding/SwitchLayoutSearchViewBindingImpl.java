/*
 * Concrete binding for the search view layout. mapBindings fills a five-slot array with the root
 * FrameLayout and four named children, and the private constructor casts and reorders them into
 * the base constructor's parameters. Its only binding state is one dirty-flag long, which
 * invalidateAll sets and executeBindings clears.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.switchboost.R;

public class SwitchLayoutSearchViewBindingImpl extends SwitchLayoutSearchViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots follow the order of these entries: the tips view in slot 1, the container in 2,
    // the edit text in 3 and the clear icon in 4.
    sViewsWithIds.put(R.id.search_view_tips_view, 1);
    sViewsWithIds.put(R.id.search_view_search_container, 2);
    sViewsWithIds.put(R.id.search_view_search_et, 3);
    sViewsWithIds.put(R.id.search_view_search_clear, 4);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public SwitchLayoutSearchViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the array size: the root in slot 0 plus four child slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SwitchLayoutSearchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are taken out of order to match the base parameters; for example, bindings[4], the
    // search_view_search_clear ImageView, comes first. A layout whose view types differ throws
    // ClassCastException at these casts.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[2]
        , (AppCompatEditText) bindings[3]
        , (AppCompatTextView) bindings[1]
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
    // Reports success for any variableId and keeps nothing.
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
      // Clearing the flag is the whole binding pass, so hasPendingBindings returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
