/*
 * Concrete binding for the game info item layout. mapBindings fills a 13-slot array with the root
 * CardView and twelve named children. The private constructor casts each slot to its view class
 * and hands them to SwitchItemGameInfoBinding in that constructor's parameter order. Its only
 * binding state is one dirty-flag long, which invalidateAll sets and executeBindings clears.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView;
import com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel;
import com.zenlelix.rocket.component.switchboost.R;
import com.zenlelix.rocket.component.switchboost.widget.switchbtn.SwitchGameActionButton;

public class SwitchItemGameInfoBindingImpl extends SwitchItemGameInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 holds the guideline and slot 2 the cover image, running up to slot 12 for
    // game_btn_select_node; slot 0 is the root.
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.game_iv_cover, 2);
    sViewsWithIds.put(R.id.game_tv_package_label, 3);
    sViewsWithIds.put(R.id.game_btn_more, 4);
    sViewsWithIds.put(R.id.game_tv_name, 5);
    sViewsWithIds.put(R.id.game_tv_tags, 6);
    sViewsWithIds.put(R.id.game_btn_action, 7);
    sViewsWithIds.put(R.id.game_iv_boost_time, 8);
    sViewsWithIds.put(R.id.game_tv_boost_time, 9);
    sViewsWithIds.put(R.id.game_group_boost_time, 10);
    sViewsWithIds.put(R.id.game_btn_update, 11);
    sViewsWithIds.put(R.id.game_btn_select_node, 12);
  }
  // views
  @NonNull
  private final CardView mboundView0;

  public SwitchItemGameInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array size: the root plus twelve child slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SwitchItemGameInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor order. switchButton takes bindings[7]
    // (game_btn_action), moreButton takes bindings[4] (game_btn_more) and nodeLabel takes
    // bindings[12] (game_btn_select_node). Each cast must match the view class declared in the
    // layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (SwitchGameActionButton) bindings[7]
        , (AppCompatImageView) bindings[4]
        , (BoosterNodeLabel) bindings[12]
        , (TextView) bindings[11]
        , (Group) bindings[10]
        , (AppCompatImageView) bindings[8]
        , (TapSimpleDraweeView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TapCompatTagTitleView) bindings[6]
        , (Guideline) bindings[1]
        );
    // Slot 0 is the root CardView. Its plain tag is cleared after mapping, and setRootTag then
    // links the root to this binding.
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 marks a rebind as pending until executeBindings clears it.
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
    // Returns true for any variableId without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // Resetting the flag is all this pass does, so hasPendingBindings returns false until the next
    // invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
