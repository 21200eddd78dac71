/*
 * Finds the node list screen's views and wires them into the base fields. mapBindings fills a
 * 5-slot array, with sViewsWithIds placing the switch, list and loading views. The constructor
 * binds the header include when it is present, clears the root's tag and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share one lock-guarded flag.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.moudle.boost.R;

public class BoostActivityNodeListBindingImpl extends BoostActivityNodeListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 2, 3 and 4. Slot 1 holds the included header and slot 0 the root
        // LinearLayout, and neither is listed here.
        sViewsWithIds.put(R.id.gb_id_act_node_list_switch_auto_boost, 2);
        sViewsWithIds.put(R.id.gb_id_act_node_list_tap_listview, 3);
        sViewsWithIds.put(R.id.gb_id_act_node_list_loading, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BoostActivityNodeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BoostActivityNodeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 4, 2 and 3 as the loading view, switch and list view, the order the base
        // constructor declares.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView) bindings[3]
            );
        // Bind the included common header, if present
        if (bindings[1] != null) {
            // Binds slot 1 as a common header only when mapBindings found a view for it, so a tree
            // without it skips this step instead of failing.
            LayoutCommonHeaderBinding.bind((View) bindings[1]);
        }
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the dirty flag at 0x1 and requests a rebind, whose executeBindings only clears
        // the flag.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
