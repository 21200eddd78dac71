/*
 * Concrete binding for the rank-list item layout: it finds the item's views once and keeps the
 * dirty flag that decides whether a rebind is owed. The public constructor has mapBindings walk
 * the root into an eight-slot array, with slot 0 the root ConstraintLayout and slots 1 to 7 the
 * ids in sparseIntArray. The private constructor casts each slot, passes them to the base class,
 * and then calls invalidateAll. The layout has no variables, so executeBindings just sets
 * mDirtyFlags to zero and onFieldChange reports no change.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryItemRankListBindingImpl extends DiscoveryItemRankListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        // Slots follow this order, so the order text is 1 and the title is 5, and the constructor
        // casts bindings[1] and bindings[5] to TextView to match. An id not found in the layout
        // leaves its slot null, and that null reaches the constructor.
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_order, 1);
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_cover, 2);
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_package_label, 3);
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_game_btn, 4);
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_title, 5);
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_tag, 6);
        sparseIntArray.put(R.id.gd_id_discovery_item_rank_list_bottom_divider, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DiscoveryItemRankListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers the root slot plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sparseIntArray));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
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
        // dirty flag
    private long mDirtyFlags = -1L;

    private  DiscoveryItemRankListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

            , (View) bindings[7]            , (TapSimpleDraweeView) bindings[2]            , (GameActionButton) bindings[4]            , (TextView) bindings[1]            , (TextView) bindings[3]            , (TextView) bindings[6]            , (TextView) bindings[5]            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because it sets the dirty flag and asks for a
        // rebind that leads to executeBindings.
        invalidateAll();
    }
}
