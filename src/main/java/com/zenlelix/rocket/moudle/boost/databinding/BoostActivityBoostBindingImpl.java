/*
 * Finds the boost screen's views in an inflated tree and wires them into the base fields. The
 * public constructor has mapBindings fill a 24-slot array, using sViewsWithIds to place views by
 * id. The private constructor then casts each slot into the base constructor, binds the header
 * include and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share
 * one lock-guarded flag: set to 0x1 to request a rebind, cleared when the rebind runs.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.moudle.boost.R;

public class BoostActivityBoostBindingImpl extends BoostActivityBoostBinding  {

    /**
     * Null, so mapBindings handles no include through this table; the header in slot 2 is bound by
     * hand in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0, 1 and 2 have no id entry here. Every slot number must stay below the array size
        // of 24 used below; the highest, 23, is the mask.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost_nestedscrollview, 5);
        sViewsWithIds.put(R.id.gb_id_act_status_bar, 4);
        sViewsWithIds.put(R.id.gb_id_act_boost_content, 3);
        sViewsWithIds.put(R.id.gb_id_act_middle_line, 6);
        sViewsWithIds.put(R.id.gb_id_act_boost_game_info_container, 7);
        sViewsWithIds.put(R.id.gb_id_act_horizontal_middle_line, 8);
        sViewsWithIds.put(R.id.gb_id_act_boost_router_container, 9);
        sViewsWithIds.put(R.id.gb_id_act_boost_delay_info_container, 10);
        sViewsWithIds.put(R.id.gb_id_act_boost_recheck_container, 11);
        sViewsWithIds.put(R.id.gb_id_act_boost_recheck_icon, 12);
        sViewsWithIds.put(R.id.gb_id_act_boost_recheck, 13);
        sViewsWithIds.put(R.id.gb_id_act_boost_mode_container, 14);
        sViewsWithIds.put(R.id.gb_id_act_boost_net_state_container, 15);
        sViewsWithIds.put(R.id.gb_id_act_boost_net_checking_container, 16);
        sViewsWithIds.put(R.id.gb_id_act_boost_bottom_shadow_top, 17);
        sViewsWithIds.put(R.id.gb_id_act_boost_banner_ad_container, 18);
        sViewsWithIds.put(R.id.gb_id_act_boost_check_bottom_container, 19);
        sViewsWithIds.put(R.id.gb_id_act_boost_stop_boost, 20);
        sViewsWithIds.put(R.id.gb_id_act_boost_start_game, 21);
        sViewsWithIds.put(R.id.gb_id_act_boost_start_game_tv, 22);
        sViewsWithIds.put(R.id.gb_id_act_boost_mask, 23);
    }

    public BoostActivityBoostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private BoostActivityBoostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Each cast must match the base parameter at the same
        // position, so bindings[10] becomes the DelayInfoView kept as gbIdActBoostSpeedInfo; a
        // slot holding another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.Space) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zenlelix.rocket.moudle.boost.features.detail.view.DelayInfoView) bindings[10]
            , (com.zenlelix.rocket.moudle.boost.features.detail.view.GameInfoView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[23]
            , (com.zenlelix.rocket.moudle.boost.features.detail.view.BoostModeInfoView) bindings[14]
            , (com.zenlelix.rocket.moudle.boost.features.detail.view.NetCheckingView) bindings[16]
            , (com.zenlelix.rocket.moudle.boost.features.detail.view.NetworkStateInfoView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.zenlelix.rocket.moudle.boost.features.detail.view.RouterInfoView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.Space) bindings[8]
            , (android.widget.Space) bindings[6]
            , (com.zenlelix.rocket.commonlibrary.view.StatusBarView) bindings[4]
            );
        // Clears the tags on the views in slots 0 and 1, the two stored slots that are filled
        // without an id entry.
        this.rootContainer.setTag(null);
        this.gbIdActBoostBackground.setTag(null);
        // Bind the included common header, if present
        if (bindings[2] != null) {
            LayoutCommonHeaderBinding.bind((View) bindings[2]);
        }
        // invalidateAll runs only after every field is assigned and the root is linked to this
        // binding.
        setRootTag(root);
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
        // Returns true for any id and value and stores nothing, so no call changes what
        // executeBindings does.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no change to an observed object marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Updates no view; it only resets the flag, so hasPendingBindings turns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
