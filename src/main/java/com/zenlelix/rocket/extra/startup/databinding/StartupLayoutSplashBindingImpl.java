/*
 * Concrete binding for startup_layout_splash. The public constructor calls mapBindings with four
 * slots and sViewsWithIds, which places the root at index 0 and each id'd view at its mapped index
 * (1 container, 2 guideline, 3 countdown). The private constructor then casts those slots into the
 * base class fields. dirtyFlags records pending work: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.zenlelix.rocket.extra.startup.databinding;

import com.zenlelix.rocket.extra.startup.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class StartupLayoutSplashBindingImpl extends StartupLayoutSplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts as -1, with every bit set, so hasPendingBindings is true until the first
   * executeBindings clears it.
   */
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_bottom, 2);
    sViewsWithIds.put(R.id.splash_ad_container, 1);
    sViewsWithIds.put(R.id.splash_ad_countdown, 3);
  }

  public StartupLayoutSplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StartupLayoutSplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[2], (FrameLayout) bindings[1], (TextView) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag that the mapper checked, and setRootTag then links this binding to the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Reads and writes of dirtyFlags all happen under the instance lock, so a rebind request and a
    // clear cannot interleave.
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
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
      this.dirtyFlags = 0;
    }
  }
}
