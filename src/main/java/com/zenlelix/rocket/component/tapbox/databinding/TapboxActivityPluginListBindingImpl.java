/*
 * Builds the plugin list binding from an inflated root view. mapBindings walks the hierarchy and
 * fills an 11-slot array: slot 0 holds the root LinearLayout, and slots 1 to 10 hold the views
 * listed in sViewsWithIds. The private constructor casts those slots into the base class fields.
 * It then takes over the root's tag and marks the binding dirty. The layout declares no variables
 * or observed fields, so a rebind only clears mDirtyFlags.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.tapbox.R;

public class TapboxActivityPluginListBindingImpl extends TapboxActivityPluginListBinding {

  /**
   * No layouts are included, so mapBindings has no included bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each view id maps to its slot in the bindings array; slot 0 is left for the root. With ten
    // ids plus the root, the array needs 11 slots, the count passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tapbox_plugin_list_content, 1);
    sViewsWithIds.put(R.id.btn_close, 2);
    sViewsWithIds.put(R.id.tv_plugin_list_title, 3);
    sViewsWithIds.put(R.id.tapbox_plugin_error_view, 4);
    sViewsWithIds.put(R.id.tapbox_plugin_loading_view, 5);
    sViewsWithIds.put(R.id.tapbox_plugin_main, 6);
    sViewsWithIds.put(R.id.tapbox_needed_plugins_group, 7);
    sViewsWithIds.put(R.id.tapbox_needed_plugin_list, 8);
    sViewsWithIds.put(R.id.tapbox_other_plugins_group, 9);
    sViewsWithIds.put(R.id.tapbox_other_plugin_list, 10);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public TapboxActivityPluginListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // This constructor is the one that DataBinderMapperImpl calls after checking the root tag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private TapboxActivityPluginListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot index comes from sViewsWithIds. For example, R.id.btn_close maps to 2, so
    // bindings[2] becomes closeButton. A cast fails if the layout's view at that id has a
    // different class.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView) bindings[4]
        , (com.zenlelix.rocket.commonlibrary.view.ShadowLayout) bindings[1]
        , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag string that the mapper checked. setRootTag then records this binding
    // on the root, so the binding can later be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set every bit of mDirtyFlags, and narrows it to 0x1
    // before scheduling the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because the layout has no variables whose changes need their own
        // flag.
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
    // The layout declares no variables. The value is not stored, and true is returned for every
    // variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is acted on.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no binding expressions to evaluate, so executing only marks the binding clean,
    // which makes hasPendingBindings false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
