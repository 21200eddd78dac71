/*
 * Concrete binding for the switch list layout. The public constructor has mapBindings collect the
 * root, an optional included header and the two lists into a four-slot array. The private
 * constructor then hands the two lists to the base class. Its only binding state is one dirty-flag
 * long, which invalidateAll sets and executeBindings clears.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.component.switchboost.R;

public class SwitchActivitySwitchListBindingImpl extends SwitchActivitySwitchListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Values are slots in the bindings array: R.id.switch_act_game_list lands in bindings[2] and
    // the search list in bindings[3].
    sViewsWithIds.put(R.id.switch_act_game_list, 2);
    sViewsWithIds.put(R.id.switch_act_search_game_list, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public SwitchActivitySwitchListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root in slot 0, the header in slot 1 and the two lists.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SwitchActivitySwitchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TapCommonListView) bindings[2]
        , (TapCommonListView) bindings[3]
        );
    // bind the included header layout, if present
    if (bindings[1] != null) {
        // The returned header binding is not kept, so this binding holds no reference to the
        // header's views.
        LayoutCommonHeaderBinding.bind((View) bindings[1]);
    }
    this.mboundView0 = (LinearLayout) bindings[0];
    // Slot 0 is the root LinearLayout. Its plain tag is cleared once mapping is done, and
    // setRootTag then links the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the single bit 0x1 marks a rebind as pending, and requestRebind then schedules
        // it.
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
    // Reports success for any variableId without storing the value.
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
      // Clearing the flag is the whole binding pass, so hasPendingBindings returns false until the
      // next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
