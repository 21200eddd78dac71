/*
 * Concrete binding for the reward-info layout. A ten-slot map places the FrameLayout root at index
 * 0 and the nine id'd views at 1 to 9, and the private constructor casts each one into the
 * matching superclass parameter. No variables or observed fields exist, so the binding's only
 * state is a dirty flag. invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * checks it.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.extra.event.R;

public class LayoutRewardInfoBindingImpl extends LayoutRewardInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only plain views are mapped here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take indices 1 to 9 in the same order as the super() arguments; the nine must stay
        // in step with those casts.
        sViewsWithIds.put(R.id.boost_day, 1);
        sViewsWithIds.put(R.id.boost_day_unit, 2);
        sViewsWithIds.put(R.id.bottom_text, 3);
        sViewsWithIds.put(R.id.ee_id_reward_info_exist_reward_container, 4);
        sViewsWithIds.put(R.id.ee_id_reward_info_no_reward_container, 5);
        sViewsWithIds.put(R.id.ee_id_reward_info_wait_day_tens, 6);
        sViewsWithIds.put(R.id.ee_id_reward_info_wait_login_container, 7);
        sViewsWithIds.put(R.id.no_reward_title, 8);
        sViewsWithIds.put(R.id.wait_day_digits, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutRewardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is the root at index 0 plus nine mapped views, so the highest index, 9, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutRewardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go TextView for 1 to 3 and 8, LinearLayout for 4, 5 and 7, ImageView for 6 and 9.
        // A view of another type under that id throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs once every field is set, so the scheduled pass never sees a partial binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value; from construction on, the flag is only 1
                // or 0.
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
        // Accepts any id and stores nothing; no variable is ever read.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change dirties the binding.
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
