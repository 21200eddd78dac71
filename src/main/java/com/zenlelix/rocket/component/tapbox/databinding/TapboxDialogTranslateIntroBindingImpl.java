/*
 * Builds the translate intro binding from an inflated root CardView. mapBindings fills a 9-slot
 * array: the root in slot 0 and the eight ids of sViewsWithIds in slots 1 to 8. The constructor
 * casts those slots into the base class parameters, replaces the root's layout tag with this
 * binding, and marks it dirty. Since the layout has no variables, a rebind only clears
 * mDirtyFlags.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.tapbox.R;

public class TapboxDialogTranslateIntroBindingImpl extends TapboxDialogTranslateIntroBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Eight ids plus the root give the 9 slots passed to mapBindings below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gt_id_dialog_translate_title, 1);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_intro_icon, 2);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_check_container, 3);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_check, 4);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_button_bar_divider, 5);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_button_divider, 6);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_btn_cancel, 7);
    sViewsWithIds.put(R.id.gt_id_dialog_translate_btn_confirm, 8);
  }
  // views
  @NonNull
  private final CardView rootView;

  public TapboxDialogTranslateIntroBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private TapboxDialogTranslateIntroBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map through sViewsWithIds. For example, gt_id_dialog_translate_btn_cancel maps to 7,
    // so bindings[7] becomes cancelButton, and gt_id_dialog_translate_btn_confirm maps to 8, a
    // LinearLayout that becomes confirmButton.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootView = (androidx.cardview.widget.CardView) bindings[0];
    // Removes the layout tag the mapper checked, then records this binding on the root through
    // setRootTag.
    this.rootView.setTag(null);
    setRootTag(root);
    // Narrows the all-ones initial mDirtyFlags to 0x1 and schedules the first rebind.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist. The value is dropped and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is all a rebind does; afterwards hasPendingBindings returns false until
    // invalidateAll runs again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
