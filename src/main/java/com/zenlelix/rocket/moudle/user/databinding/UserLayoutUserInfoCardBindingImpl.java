/*
 * Attaches the user info card layout to its binding fields: a static table gives each child view
 * id a slot, mapBindings fills a 13-slot array from the view tree, and the constructor hands slots
 * 1 to 12 to the parent's fields while keeping slot 0 as the root FrameLayout. A dirty flag,
 * guarded by synchronizing on this, marks the binding as pending and requests a rebind, but
 * executeBindings only clears it and sets no view content.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.user.R;

public class UserLayoutUserInfoCardBindingImpl extends UserLayoutUserInfoCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots start at 1 because slot 0 holds the root; each number must stay below the 13
        // passed to mapBindings and match the index the private constructor reads.
        sViewsWithIds.put(R.id.um_id_not_login_in_view, 1);
        sViewsWithIds.put(R.id.um_id_login_tv, 2);
        sViewsWithIds.put(R.id.um_id_login_in_view, 3);
        sViewsWithIds.put(R.id.um_id_user_cover_iv, 4);
        sViewsWithIds.put(R.id.um_id_user_name_tv, 5);
        sViewsWithIds.put(R.id.um_id_user_id_tv, 6);
        sViewsWithIds.put(R.id.um_id_bottom_bg_view_container, 7);
        sViewsWithIds.put(R.id.um_id_bottom_bg_view, 8);
        sViewsWithIds.put(R.id.um_id_booster_card_name_tv, 9);
        sViewsWithIds.put(R.id.um_id_booster_card_name_tip_tv, 10);
        sViewsWithIds.put(R.id.um_id_reward_boost_time_tv_time, 11);
        sViewsWithIds.put(R.id.um_id_reward_boost_time_tv, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public UserLayoutUserInfoCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, the root slot 0 plus the twelve ids registered above; sIncludes
        // is null, so no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserLayoutUserInfoCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order, for example slot 10 (the tip id) feeds
        // boosterCardNameTipTv and slot 9 feeds boosterCardNameTv; the 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (com.zenlelix.rocket.commonlibrary.view.ShadowLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so a later lookup on that view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding pending; requestRebind then schedules
                // executeBindings.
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
        // Stores nothing for any id and still reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No tracked field exists, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only effect, so hasPendingBindings turns false after each
            // pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
