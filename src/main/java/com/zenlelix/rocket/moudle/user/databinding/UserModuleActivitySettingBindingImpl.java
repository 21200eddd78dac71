/*
 * Builds the settings screen binding. mapBindings walks the inflated tree once and fills a 28-slot
 * array: slot 0 holds the LinearLayout root, slot 1 the included header's root, and slots 2 to 27
 * the views found by id. The private constructor then casts those slots into the parent's fields.
 * The screen declares no variables and observes no fields, so invalidateAll, hasPendingBindings
 * and executeBindings only set, test and clear one dirty flag. Callers set any state shown in the
 * views through the parent's fields.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;

public class UserModuleActivitySettingBindingImpl extends UserModuleActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids start at 2 because slots 0 and 1 belong to the root and the header. Each number must
        // be unique and below the array length passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_auto_start_game, 2);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.switch_auto_start_game, 3);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.setting_boost_mode_container, 4);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_boost_mode, 5);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_boost_mode_arrow, 6);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.setting_keep_alive_container, 7);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.keep_alive_arrow, 8);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.um_id_setting_personal, 9);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_go2_language_setting_container, 10);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_go2_language_setting, 11);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_go2_language_setting_current, 12);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_go2_language_setting_arrow, 13);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.frame_go2_app_intro, 14);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_version_info, 15);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_version_info_arrow, 16);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.frame_go2_app_intro_divide, 17);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_account_delete, 18);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_gms_parent, 19);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_gms, 20);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_gms_tips_hint, 21);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_gms_tips, 22);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_gms_installed_hint, 23);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.component_gms_divide, 24);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.setting_cache_clear_container, 25);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.setting_cache_clear_size, 26);
        sViewsWithIds.put(com.zenlelix.rocket.moudle.user.R.id.tv_log_out, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserModuleActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 covers slots 0 through 27. Raising the highest number in sViewsWithIds without
        // raising this one would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private UserModuleActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example,
        // component_gms_divide sits in slot 24 but is the first view argument, and
        // keep_alive_arrow in slot 8 is the fourth. A cast that names the wrong type for its slot
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // the included header is a plain view binding bound from its root view
        if (bindings[1] != null) {
            // The null check skips the call when mapBindings left slot 1 empty.
            LayoutCommonHeaderBinding.bind((View) bindings[1]);
        }
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout tag that mapBindings read; setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else can change. The lock pairs with those in
                // hasPendingBindings and executeBindings, so reads and writes of the flag do not
                // interleave.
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
        // No variable id is handled here; the method returns true for any id.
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
            // Binding only resets the flag to 0; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
