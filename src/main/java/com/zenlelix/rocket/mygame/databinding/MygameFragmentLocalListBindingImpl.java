/*
 * Builds the concrete binding for mygame_fragment_local_list: one tree walk finds the sixteen
 * id-bearing views plus the root, and hands them to the abstract parent by slot index. The public
 * constructor runs mapBindings with the id-to-slot table. The private constructor casts each slot
 * to its view type, tags the root and marks the binding dirty. With no variables, the rebind cycle
 * of invalidateAll, hasPendingBindings and executeBindings only sets and clears a single dirty
 * flag.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.commonlibrary.view.BottomRewardView;
import com.zenlelix.rocket.commonlibrary.view.BottomTipsView;
import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;
import com.zenlelix.rocket.moudle.mygame.view.MyGameBanner;
import com.zenlelix.rocket.moudle.mygame.view.MyGamePullRefreshHeader;
import com.zenlelix.rocket.mygame.R;

public class MygameFragmentLocalListBindingImpl extends MygameFragmentLocalListBinding {

  /**
   * There are no included layouts, so mapBindings has no include slots to fill.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each layout id maps to its slot in the bindings array. Slot 0 is kept for the root
    // FrameLayout, so the numbers run from 1 to 16 and the array length passed to mapBindings is
    // 17. Adding a view needs a new slot here, a larger length and a matching cast in the private
    // constructor.
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_refresh_layout, 1);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_two_level_header, 2);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_refresh_header, 3);
    sViewsWithIds.put(R.id.gm_id_refresh_header_top_iv, 4);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_coordinatorLayout, 5);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_appbar, 6);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_header, 7);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_header_container, 8);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_reward_container, 9);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_banner, 10);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_tap_list, 11);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_toolbar, 12);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_search, 13);
    sViewsWithIds.put(R.id.gm_id_fragment_mygamelogin_tips_view, 14);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_bottom_reward_view, 15);
    sViewsWithIds.put(R.id.gm_id_fragment_mygame_top_space, 16);
  }

  /**
   * Root view from slot 0, kept so its tag can be cleared at construction.
   */
  @NonNull
  private final FrameLayout mboundView0;

  public MygameFragmentLocalListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root once and returns an Object[17], with each view stored at the slot
    // sViewsWithIds gives its id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private MygameFragmentLocalListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the parent's argument order, not in slot order. For example, the first
    // argument is slot 6 because gm_id_fragment_mygame_appbar maps to 6. A wrong index throws
    // ClassCastException at inflation. When two slots share a type, such as the ImageViews in 13
    // and 4, a wrong index swaps them without any error.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[6]
        , (MyGameBanner) bindings[10]
        , (BottomRewardView) bindings[15]
        , (CoordinatorLayout) bindings[5]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (MyGamePullRefreshHeader) bindings[3]
        , (SmartRefreshLayout) bindings[1]
        , (ShadowLayout) bindings[9]
        , (ImageView) bindings[13]
        , (TapCommonListView) bindings[11]
        , (LinearLayout) bindings[12]
        , (TwoLevelHeader) bindings[2]
        , (BottomTipsView) bindings[14]
        , (ImageView) bindings[4]
        , (View) bindings[16]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the layout tag the root carried for mapBindings; setRootTag then records this binding
    // on the root so it can be found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after every field is set, so the first scheduled rebind sees a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because 0x1 is the only flag bit this class sets. Called from
        // the constructor, it replaces the all-ones initial value, so a new binding reads exactly
        // 1 until it rebinds.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads under the same lock that invalidateAll and executeBindings write under. Any
        // nonzero value counts as pending, including the all-ones initial value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing; this class has no variable fields to hold a
    // value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given 0 local fields, so no observables are registered and there is no change
    // to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write into the views, so a rebind only clears the flag;
    // hasPendingBindings then returns false until invalidateAll runs again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
