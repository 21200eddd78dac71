/*
 * Connects the views of user_fragment_mine_io to its binding base class. The static table gives 36
 * view IDs the slots 1 to 36. mapBindings walks the inflated tree into a 37-entry array, with the
 * root LinearLayout in slot 0. The private constructor casts each slot into the base constructor's
 * parameters. With no variables or observed fields, one dirty bit is the only state: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.user.R;

public class UserFragmentMineIoBindingImpl extends UserFragmentMineIoBinding {

    /**
     * Null, because no included layouts are bound separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a resource ID to a slot. The root needs no entry, since it always goes to slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the object reports a pending bind from construction until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * The root LinearLayout from slot 0, which has no matching base constructor parameter.
     */
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_page_title, 1);
        sViewsWithIds.put(R.id.iv_scan, 2);
        sViewsWithIds.put(R.id.iv_share, 3);
        sViewsWithIds.put(R.id.common_container, 4);
        sViewsWithIds.put(R.id.um_id_userInfoView, 5);
        sViewsWithIds.put(R.id.tv_mine_lite_mode_container, 6);
        sViewsWithIds.put(R.id.tv_mine_lite_mode_icon, 7);
        sViewsWithIds.put(R.id.tv_mine_lite_mode, 8);
        sViewsWithIds.put(R.id.tv_mine_lite_mode_tip, 9);
        sViewsWithIds.put(R.id.switch_open_lite_mode, 10);
        sViewsWithIds.put(R.id.tv_mine_lite_mode_container_line, 11);
        sViewsWithIds.put(R.id.tv_mine_laboratory_container, 12);
        sViewsWithIds.put(R.id.tv_mine_laboratory_icon, 13);
        sViewsWithIds.put(R.id.tv_mine_laboratory, 14);
        sViewsWithIds.put(R.id.tv_mine_laboratory_tip, 15);
        // Slot 16 is tv_redeem_line even though it falls between the laboratory and weekly rows.
        // The constructor passes bindings[16] on as tvRedeemLine.
        sViewsWithIds.put(R.id.tv_redeem_line, 16);
        sViewsWithIds.put(R.id.tv_mine_weekly_container, 17);
        sViewsWithIds.put(R.id.tv_mine_weekly_icon, 18);
        sViewsWithIds.put(R.id.tv_mine_weekly, 19);
        sViewsWithIds.put(R.id.tv_mine_weekly_tip, 20);
        sViewsWithIds.put(R.id.tv_mine_weekly_line, 21);
        sViewsWithIds.put(R.id.tv_redeem_container, 22);
        sViewsWithIds.put(R.id.tv_redeem_icon, 23);
        sViewsWithIds.put(R.id.tv_redeem, 24);
        sViewsWithIds.put(R.id.tv_redeem_tip, 25);
        sViewsWithIds.put(R.id.tv_feedback_parent, 26);
        sViewsWithIds.put(R.id.tv_feedback_icon, 27);
        sViewsWithIds.put(R.id.tv_feedback, 28);
        sViewsWithIds.put(R.id.tv_feedback_tip, 29);
        sViewsWithIds.put(R.id.tv_feedback_tips, 30);
        sViewsWithIds.put(R.id.tv_feedback_parent_line, 31);
        sViewsWithIds.put(R.id.tv_setting_container, 32);
        sViewsWithIds.put(R.id.tv_setting_icon, 33);
        sViewsWithIds.put(R.id.tv_setting, 34);
        sViewsWithIds.put(R.id.tv_setting_tip, 35);
        // The last slot is 36, so the array count in the public constructor must be 37.
        sViewsWithIds.put(R.id.bottomTipsView, 36);
    }

    public UserFragmentMineIoBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings builds the array once from root and hands it straight to the private
        // constructor.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the base constructor's alphabetical parameter order, so slots appear out of
     * sequence. For example, bindings[36] goes first as bottomTipsView, and bindings[1] becomes
     * tvPageTitle in the 26th position. Moving an ID to another slot requires changing the
     * matching index here. A view of another type throws ClassCastException.
     */
    private UserFragmentMineIoBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (com.zenlelix.rocket.commonlibrary.view.BottomTipsView)bindings[36],
                (android.widget.FrameLayout)bindings[4],
                (androidx.appcompat.widget.AppCompatImageView)bindings[2],
                (androidx.appcompat.widget.AppCompatImageView)bindings[3],
                (com.google.android.material.switchmaterial.SwitchMaterial)bindings[10],
                (android.widget.TextView)bindings[28],
                (android.widget.ImageView)bindings[27],
                (androidx.constraintlayout.widget.ConstraintLayout)bindings[26],
                (android.view.View)bindings[31],
                (android.widget.TextView)bindings[29],
                (android.view.View)bindings[30],
                (android.widget.TextView)bindings[14],
                (androidx.constraintlayout.widget.ConstraintLayout)bindings[12],
                (android.widget.ImageView)bindings[13],
                (android.widget.TextView)bindings[15],
                (android.widget.TextView)bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout)bindings[6],
                (android.view.View)bindings[11],
                (androidx.appcompat.widget.AppCompatImageView)bindings[7],
                (android.widget.TextView)bindings[9],
                (android.widget.TextView)bindings[19],
                (androidx.constraintlayout.widget.ConstraintLayout)bindings[17],
                (android.widget.ImageView)bindings[18],
                (android.view.View)bindings[21],
                (android.widget.TextView)bindings[20],
                (android.widget.TextView)bindings[1],
                (android.widget.TextView)bindings[24],
                (androidx.constraintlayout.widget.ConstraintLayout)bindings[22],
                (android.widget.ImageView)bindings[23],
                (android.view.View)bindings[16],
                (android.widget.TextView)bindings[25],
                (android.widget.TextView)bindings[34],
                (androidx.constraintlayout.widget.ConstraintLayout)bindings[32],
                (android.widget.ImageView)bindings[33],
                (android.widget.TextView)bindings[35],
                (com.zenlelix.rocket.moudle.user.view.UserInfoViewIO)bindings[5]
        );
        // mapBindings places the root at slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared after mapping. setRootTag then stores this binding on the root view
        // so it can be looked up from there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are assigned, so the scheduled first bind runs on a finished
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is ever set. The lock matches the one used in hasPendingBindings and
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for later instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings has set the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so the id and value are ignored and every call
        // returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the whole bind.
            mDirtyFlags = 0;
        }
    }
}
