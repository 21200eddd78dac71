/*
 * Concrete binding for the new-add-game item layout: it finds the item's views once and tracks
 * whether a rebind is owed. The public constructor has mapBindings walk the root and fill an
 * eight-slot array, with slot 0 the root ConstraintLayout and slots 1 to 7 the views named in
 * sparseIntArray. The private constructor casts each slot to its view type, passes them to the
 * base class, and then calls invalidateAll to request the first binding pass. With no layout
 * variables, executeBindings only resets mDirtyFlags.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryItemNewAddGameBindingImpl extends DiscoveryItemNewAddGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        // These slot numbers decide the casts below. The cover maps to 1, so bindings[1] becomes
        // the TapSimpleDraweeView, and the divider maps to 7, so bindings[7] becomes the
        // FrameLayout. Adding a view means adding a slot here and growing the count passed to
        // mapBindings.
        sparseIntArray.put(R.id.gd_id_item_new_add_game_cover, 1);
        sparseIntArray.put(R.id.gd_id_item_new_add_game_pkg_label, 2);
        sparseIntArray.put(R.id.gd_id_item_new_add_game_center_container, 3);
        sparseIntArray.put(R.id.gd_id_item_new_add_game_name_tv, 4);
        sparseIntArray.put(R.id.gd_id_item_new_add_game_area_tv, 5);
        sparseIntArray.put(R.id.gd_id_item_new_add_game_action_btn, 6);
        sparseIntArray.put(R.id.gd_id_item_new_add_game_divider, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DiscoveryItemNewAddGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one root slot plus the seven mapped ids, and mapBindings sizes its array from this
        // count.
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

    private  DiscoveryItemNewAddGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

            , (GameActionButton) bindings[6]            , (TextView) bindings[5]            , (LinearLayout) bindings[3]            , (TapSimpleDraweeView) bindings[1]            , (FrameLayout) bindings[7]            , (TextView) bindings[4]            , (TextView) bindings[2]            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the marker tag the inflated root carried, and setRootTag then records this
        // binding on the root so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
