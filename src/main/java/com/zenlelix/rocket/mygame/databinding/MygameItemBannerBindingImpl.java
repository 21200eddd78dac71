/*
 * Builds the banner binding. One mapBindings walk fills a four-slot array, and the private
 * constructor casts slots 1 to 3 into the parent's fields and tags the root. A single dirty flag
 * then drives a rebind that writes nothing to the views.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding with no variables; it only resolves the cover and mask views once.
 */
public class MygameItemBannerBindingImpl extends MygameItemBannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers must match the casts in the private constructor; slot 0 is kept for the
    // root FrameLayout.
    sViewsWithIds.put(R.id.gm_id_item_banner_cover, 1);
    sViewsWithIds.put(R.id.gm_id_item_banner_mask, 2);
    sViewsWithIds.put(R.id.gm_id_item_banner_title, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public MygameItemBannerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root, the cover, the mask and the title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MygameItemBannerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Here slot order and argument order agree: slot 1 is the cover, 2 is the mask and 3 is the
    // title.
    super(bindingComponent, root, 0
        , (TapSimpleDraweeView) bindings[1]
        , (TapSimpleDraweeView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Drops the layout tag mapBindings matched on, then setRootTag ties this binding to the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag bit, replacing the all-ones initial value, then asks the base class
        // to schedule a rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending; the lock pairs with the writes in invalidateAll and
        // executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and keeps nothing, since this class has no variable fields.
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
        // With no expressions to evaluate, a rebind only resets the flag to 0.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
