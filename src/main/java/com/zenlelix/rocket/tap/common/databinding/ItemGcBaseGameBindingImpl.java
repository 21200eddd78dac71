/*
 * Connects an item layout, rooted in a CardView, to its 19 child views that have ids, and tracks
 * with one dirty-flag word whether a rebind is pending. The public constructor has mapBindings
 * walk the view tree into a 20-slot array. Slot 0 is the root, and slots 1 to 19 follow the id
 * table built in the static block. The private constructor casts those slots and hands them to the
 * parent binding. There are no variables to bind, so executeBindings only clears the flag that
 * invalidateAll sets.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.tap.common.R;

public class ItemGcBaseGameBindingImpl extends ItemGcBaseGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the array slot that mapBindings fills for that id, and it must match the
        // bindings[n] cast in the private constructor. For example, gc_id_item_bg_action_btn goes
        // to slot 7, which is cast to GameActionButton. Adding a view needs a new id, a new slot,
        // and a larger size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gc_id_item_bg_guideline, 1);
        sViewsWithIds.put(R.id.gc_id_item_bg_cover, 2);
        sViewsWithIds.put(R.id.gc_id_item_bg_pkg_label, 3);
        sViewsWithIds.put(R.id.gc_id_item_bg_btn_more, 4);
        sViewsWithIds.put(R.id.gc_id_item_bg_name, 5);
        sViewsWithIds.put(R.id.gc_id_item_bg_tags, 6);
        sViewsWithIds.put(R.id.gc_id_item_bg_action_btn, 7);
        sViewsWithIds.put(R.id.gc_id_item_bg_iv_boost_time, 8);
        sViewsWithIds.put(R.id.gc_id_item_bg_tv_boost_time, 9);
        sViewsWithIds.put(R.id.gc_id_item_bg_group_boost_time, 10);
        sViewsWithIds.put(R.id.gc_id_item_bg_update_btn, 11);
        sViewsWithIds.put(R.id.gc_id_item_bg_node_select, 12);
        sViewsWithIds.put(R.id.gc_id_item_bg_horizon_banner, 13);
        sViewsWithIds.put(R.id.gc_id_item_bg_horizon_banner_start_shadow, 14);
        sViewsWithIds.put(R.id.gc_id_item_bg_horizon_banner_end_shadow, 15);
        sViewsWithIds.put(R.id.gc_id_item_bg_group_horizon_banner, 16);
        sViewsWithIds.put(R.id.gc_id_item_bg_bottom_tips, 17);
        sViewsWithIds.put(R.id.gc_id_item_bg_button_space_view, 18);
        sViewsWithIds.put(R.id.gc_id_item_bg_bottom_tips_space, 19);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemGcBaseGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: the root at index 0 plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemGcBaseGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange having no
        // cases.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.Space) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so the data binding library can later
        // find the binding from the view.
        setRootTag(root);
        // Runs last, once every view field is assigned, so that the requested rebind sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, as the flag mapping below records.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so the id and value are not read, and every call returns
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false once a binding pass
            // has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
