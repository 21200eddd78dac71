/*
 * Builds the dialog_custom_base binding from an already inflated root tagged for that layout. The
 * public constructor has mapBindings walk the hierarchy into a five-slot array: slot 0 holds the
 * root LinearLayout and slots 1 to 4 follow viewIdIndices. The private constructor casts those
 * slots into the superclass fields. The layout has no variables, so dirtyFlags only records
 * whether a rebind is pending.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.R;

public class DialogCustomBaseBindingImpl extends DialogCustomBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Example: dialog_custom_base_cancel_btn lands in slot 3, which the private constructor passes
   * as cancelBtn.
   */
  @Nullable
  private static final android.util.SparseIntArray viewIdIndices =     new android.util.SparseIntArray();

  static {
        viewIdIndices.put(R.id.dialog_custom_base_title, 1);
        viewIdIndices.put(R.id.dialog_custom_base_content, 2);
        viewIdIndices.put(R.id.dialog_custom_base_cancel_btn, 3);
        viewIdIndices.put(R.id.dialog_custom_base_sure_btn, 4);
  }

	// views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1L;


  public DialogCustomBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdIndices));
  }
  private DialogCustomBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
    // views
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag string on the root before setRootTag records this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flag is read and written under this monitor in hasPendingBindings and executeBindings
      // as well.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
