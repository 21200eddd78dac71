/*
 * Connects the views of the mine fragment layout to a binding object that has no data expressions.
 * The static table gives each of 39 view IDs a slot from 1 to 39. The public constructor has
 * mapBindings walk the inflated tree once into a 40-entry array, with the root LinearLayout in
 * slot 0. The private constructor then casts each slot and passes it to the superclass in that
 * class's parameter order. The layout has no variables or observed fields, so the dirty flag is
 * the only state, and a rebind just clears it.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.user.R;

public class UserFragmentMineBindingImpl extends UserFragmentMineBinding {

    /**
     * Null tells mapBindings that there are no included layouts needing bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource ID to its slot in the bindings array. Slot 0 is kept for the root,
     * which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so a bind counts as pending from the moment of creation.
     * invalidateAll later narrows it to 0x1, the only bit this class uses.
     */
    private long mDirtyFlags = -1;
    /**
     * The root view is kept here because the superclass constructor has no parameter for slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.um_id_user_base_info_view, 1);
        sViewsWithIds.put(R.id.um_id_fragment_mine_iv_scan, 2);
        sViewsWithIds.put(R.id.um_id_fragment_mine_iv_share, 3);
        sViewsWithIds.put(R.id.um_id_user_info_view, 4);
        sViewsWithIds.put(R.id.um_id_fm_lite_mode_bg, 5);
        sViewsWithIds.put(R.id.um_id_fm_lite_mode, 6);
        sViewsWithIds.put(R.id.um_id_fm_lite_mode_tip, 7);
        sViewsWithIds.put(R.id.um_id_fm_switch_open_lite_mode, 8);
        sViewsWithIds.put(R.id.um_id_fm_official_message_parent, 9);
        sViewsWithIds.put(R.id.um_id_fm_official_message_icon, 10);
        sViewsWithIds.put(R.id.um_id_fm_official_message_red_point, 11);
        sViewsWithIds.put(R.id.um_id_fm_official_message_title, 12);
        sViewsWithIds.put(R.id.um_id_fm_official_message_des, 13);
        sViewsWithIds.put(R.id.um_id_fm_laboratory_container, 14);
        sViewsWithIds.put(R.id.um_id_fm_laboratory_icon, 15);
        sViewsWithIds.put(R.id.um_id_fm_laboratory_red_point, 16);
        sViewsWithIds.put(R.id.um_id_fm_laboratory_title, 17);
        sViewsWithIds.put(R.id.um_id_fm_laboratory_des, 18);
        sViewsWithIds.put(R.id.um_id_fm_weekly_container, 19);
        sViewsWithIds.put(R.id.um_id_fm_weekly_icon, 20);
        sViewsWithIds.put(R.id.um_id_fm_weekly_red_point, 21);
        sViewsWithIds.put(R.id.um_id_fm_weekly_title, 22);
        sViewsWithIds.put(R.id.um_id_fm_weekly_des, 23);
        sViewsWithIds.put(R.id.um_id_fm_redeem_container, 24);
        sViewsWithIds.put(R.id.um_id_fm_redeem_icon, 25);
        sViewsWithIds.put(R.id.um_id_fm_redeem_red_point, 26);
        sViewsWithIds.put(R.id.um_id_fm_redeem_title, 27);
        sViewsWithIds.put(R.id.um_id_fm_redeem_des, 28);
        sViewsWithIds.put(R.id.um_id_fm_feedback_parent, 29);
        sViewsWithIds.put(R.id.um_id_fm_feedback_icon, 30);
        sViewsWithIds.put(R.id.um_id_fm_feedback_red_point, 31);
        sViewsWithIds.put(R.id.um_id_fm_feedback_title, 32);
        sViewsWithIds.put(R.id.um_id_fm_feedback_des, 33);
        sViewsWithIds.put(R.id.um_id_fm_setting_container, 34);
        sViewsWithIds.put(R.id.um_id_fm_setting_icon, 35);
        sViewsWithIds.put(R.id.um_id_fm_setting_red_point, 36);
        sViewsWithIds.put(R.id.um_id_fm_setting_title, 37);
        sViewsWithIds.put(R.id.um_id_fm_setting_des, 38);
        // The highest slot is 39, so the array built by mapBindings must have 40 entries. Adding a
        // view means a new slot here, a larger count in the public constructor and a new cast in
        // the private one.
        sViewsWithIds.put(R.id.um_id_fragment_mine_tips_view, 39);
    }

    public UserFragmentMineBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a fresh 40-entry array by walking root. The private constructor reads
        // it, and the array is not kept afterwards.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast picks a slot by number, so the argument order here follows the superclass
     * parameter order, not the slot order. For example, the first view passed is bindings[33], the
     * feedback description, while slot 1, the base info view, comes second to last. A view whose
     * type differs from its cast throws ClassCastException here.
     */
    private UserFragmentMineBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.TextView)bindings[33],
                (androidx.appcompat.widget.AppCompatImageView)bindings[30],
                (android.widget.FrameLayout)bindings[29],
                (android.view.View)bindings[31],
                (android.widget.TextView)bindings[32],
                (android.widget.FrameLayout)bindings[14],
                (android.widget.TextView)bindings[18],
                (androidx.appcompat.widget.AppCompatImageView)bindings[15],
                (android.view.View)bindings[16],
                (android.widget.TextView)bindings[17],
                (android.widget.TextView)bindings[6],
                (android.view.View)bindings[5],
                (android.widget.TextView)bindings[7],
                (android.widget.TextView)bindings[13],
                (androidx.appcompat.widget.AppCompatImageView)bindings[10],
                (android.widget.FrameLayout)bindings[9],
                (android.view.View)bindings[11],
                (android.widget.TextView)bindings[12],
                (android.widget.FrameLayout)bindings[24],
                (android.widget.TextView)bindings[28],
                (androidx.appcompat.widget.AppCompatImageView)bindings[25],
                (android.view.View)bindings[26],
                (android.widget.TextView)bindings[27],
                (android.widget.FrameLayout)bindings[34],
                (android.widget.TextView)bindings[38],
                (androidx.appcompat.widget.AppCompatImageView)bindings[35],
                (android.view.View)bindings[36],
                (android.widget.TextView)bindings[37],
                (com.google.android.material.switchmaterial.SwitchMaterial)bindings[8],
                (android.widget.FrameLayout)bindings[19],
                (android.widget.TextView)bindings[23],
                (androidx.appcompat.widget.AppCompatImageView)bindings[20],
                (android.view.View)bindings[21],
                (android.widget.TextView)bindings[22],
                (androidx.appcompat.widget.AppCompatImageView)bindings[2],
                (androidx.appcompat.widget.AppCompatImageView)bindings[3],
                (com.zenlelix.rocket.commonlibrary.view.BottomTipsView)bindings[39],
                (com.zenlelix.rocket.moudle.user.view.PersonalCenterHeadView)bindings[1],
                (com.zenlelix.rocket.moudle.user.view.UserInfoView)bindings[4]
        );
        // mapBindings stores the root view in slot 0 without needing an ID entry for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping has read it. setRootTag then records this binding on
        // the root so the binding can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so the first scheduled bind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written under the object's lock, as hasPendingBindings and executeBindings
        // also lock before touching them.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings call instead of binding here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a bind is still due. The result turns false only after
        // executeBindings has set the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so both arguments are ignored and true is reported for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any change, since no observable fields are registered, so no change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a bind only clears the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
