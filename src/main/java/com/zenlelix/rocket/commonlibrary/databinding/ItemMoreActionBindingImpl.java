/*
 * Builds the item_more_action binding from an already inflated root tagged for that layout.
 * mapBindings fills a four-slot array: slot 0 holds the root FrameLayout and slots 1 to 3 follow
 * viewIdIndices. The private constructor casts those slots into action, subTitle and vipTag. With
 * no variables or observable fields, the binding only tracks in dirtyFlags whether a rebind is
 * pending.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.R;

public class ItemMoreActionBindingImpl extends ItemMoreActionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final android.util.SparseIntArray viewIdIndices =     new android.util.SparseIntArray();

  static {
        viewIdIndices.put(R.id.item_action, 1);
        viewIdIndices.put(R.id.item_action_sub_title, 2);
        viewIdIndices.put(R.id.item_vip_tag, 3);
  }

	// views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  /**
   * Starts at -1 with every bit set; invalidateAll then sets it to 1 and executeBindings back to
   * 0, so any non-zero value means pending.
   */
  private long dirtyFlags = -1L;


  public ItemMoreActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdIndices));
  }
  private ItemMoreActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
    // views
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind, which clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored; every variable id is reported as accepted.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
