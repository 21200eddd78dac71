/*
 * Concrete binding for activity_main_v2. mapBindings walks the inflated tree once, putting the
 * root in slot 0 and each id listed in sViewsWithIds into its slot, and the private constructor
 * hands slots 1 to 12 to the base class. The binding has no variables and no observed fields, so
 * the cycle of invalidateAll, requestRebind and executeBindings only sets and clears one flag.
 */
package com.zenlelix.rocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.R;

/**
 * Binding with no variables; its only state is the dirty flag.
 */
public class ActivityMainV2BindingImpl extends ActivityMainV2Binding  {

    /**
     * Null because the layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; the views take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_discovery, 1);
        sViewsWithIds.put(R.id.iv_my_game, 2);
        sViewsWithIds.put(R.id.iv_user, 3);
        sViewsWithIds.put(R.id.layout_discovery, 4);
        sViewsWithIds.put(R.id.layout_my_game, 5);
        sViewsWithIds.put(R.id.layout_user, 6);
        sViewsWithIds.put(R.id.tv_discovery, 7);
        sViewsWithIds.put(R.id.tv_my_game, 8);
        sViewsWithIds.put(R.id.tv_user, 9);
        sViewsWithIds.put(R.id.view_boost_state, 10);
        sViewsWithIds.put(R.id.view_message_tips, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMainV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the slot array: the root in slot 0 plus the twelve id slots (12 + 1).
        // Any id mapped to a slot of 13 or higher would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMainV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches onFieldChange never requesting a rebind.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        // The layout root must be a FrameLayout; any other root type fails this cast with a
        // ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root; setRootTag then records this
        // binding on the root so later lookups find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit, and this call narrows the flags to a
        // single bit and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written here and read in hasPendingBindings and executeBindings under the
        // same lock.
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
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, since there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
