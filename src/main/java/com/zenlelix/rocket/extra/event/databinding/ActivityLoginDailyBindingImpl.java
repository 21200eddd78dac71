/*
 * Locates the daily login screen's views and runs an empty binding cycle over them. The static
 * table assigns twelve view ids to slots 1 to 12, and mapBindings fills a 13-slot array. The
 * private constructor passes the FrameLayout from slot 0 first, then each mapped slot, cast, in
 * the superclass's parameter order. Slot 1 is the sign-in root view rather than a shared header,
 * so no header bind happens here.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenlelix.rocket.extra.event.R;

public class ActivityLoginDailyBindingImpl extends ActivityLoginDailyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 1 because slot 0 holds the FrameLayout passed as the first view
        // below.
        sViewsWithIds.put(R.id.extra_sign_in_root, 1);
        sViewsWithIds.put(R.id.extra_sign_in_center_bg, 2);
        sViewsWithIds.put(R.id.extra_sign_in_rv_list, 3);
        sViewsWithIds.put(R.id.extra_sign_in_reward_icon_iv, 4);
        sViewsWithIds.put(R.id.extra_sign_in_active_view, 5);
        sViewsWithIds.put(R.id.extra_sign_in_get_reward_tv, 6);
        sViewsWithIds.put(R.id.extra_sign_in_get_reward_success_tips_tv, 7);
        sViewsWithIds.put(R.id.extra_sign_in_top_bg_iv, 8);
        sViewsWithIds.put(R.id.extra_sign_in_reward_time_tv, 9);
        sViewsWithIds.put(R.id.extra_sign_in_close_btn_iv, 10);
        sViewsWithIds.put(R.id.extra_sign_in_loading_pb, 11);
        sViewsWithIds.put(R.id.extra_sign_in_time_out_close_tv, 12);
    }

    public ActivityLoginDailyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 13 is slot 0 plus the twelve mapped slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginDailyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed first, then the active view at slot 5 and the shadow layout at slot 2.
        // The order follows the superclass's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (com.zenlelix.rocket.commonlibrary.view.ShadowLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            );
        // The marker tag is cleared before setRootTag so that the binding tag stored on root is
        // not erased if they are the same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings is true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it replaces the all-ones starting value of the flag.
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
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change notice never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has no views to update; it only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
