/*
 * Fills the welfare binding's views in one pass over the inflated tree. The static sViewsWithIds
 * table maps seventeen view ids to slots 1 to 17, and mapBindings returns 18 slots with the root
 * at 0. The private constructor casts each slot and passes it up in the parent constructor's
 * order. Nothing is bound from variables, so the dirty flag is the only state: invalidateAll sets
 * it and executeBindings clears it, both under this object's lock.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.event.R;

public class FragmentWelfareBindingImpl extends FragmentWelfareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and below the 18 passed to mapBindings; adding a view
        // means raising that count and adding a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_welfare_container, 1);
        sViewsWithIds.put(R.id.gd_id_fragment_event_top_banner_iv, 2);
        sViewsWithIds.put(R.id.gd_id_fragment_event_guide_line_space, 3);
        sViewsWithIds.put(R.id.gd_id_fragment_event_reward_container, 4);
        sViewsWithIds.put(R.id.gd_id_fragment_event_reward_icon, 5);
        sViewsWithIds.put(R.id.gd_id_fragment_event_task_name, 6);
        sViewsWithIds.put(R.id.gd_id_fragment_event_task_desc, 7);
        sViewsWithIds.put(R.id.gd_id_fragment_event_reward_get, 8);
        sViewsWithIds.put(R.id.gd_id_fragment_event_reward_get_iv, 9);
        sViewsWithIds.put(R.id.gd_id_fragment_event_reward_list_guide_view, 10);
        sViewsWithIds.put(R.id.gd_id_fragment_event_entry_list_container, 11);
        sViewsWithIds.put(R.id.gd_id_fragment_event_entry_list, 12);
        sViewsWithIds.put(R.id.gd_id_fragment_event_list_title, 13);
        sViewsWithIds.put(R.id.gd_id_fragment_event_list, 14);
        sViewsWithIds.put(R.id.fragment_welfare_error, 15);
        sViewsWithIds.put(R.id.fragment_welfare_loading, 16);
        sViewsWithIds.put(R.id.fragment_welfare_empty, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout root;

    public FragmentWelfareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: slot 0 for the root plus the seventeen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentWelfareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the second view is slot
        // 17, R.id.fragment_welfare_empty, and the seventh is slot 3,
        // R.id.gd_id_fragment_event_guide_line_space. A wrong cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (com.zenlelix.rocket.extra.event.features.welfare.widget.WelfareEmptyView) bindings[17]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView) bindings[15]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.zenlelix.rocket.commonlibrary.view.NestedScrollableHost) bindings[11]
            , (android.widget.Space) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Space) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[2]
            );
        // Slot 0 holds the root, cast to FrameLayout, so the layout's top element must be that
        // type.
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings is true until the first
        // executeBindings.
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

    /**
     * Returns true for any id and keeps no value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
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
