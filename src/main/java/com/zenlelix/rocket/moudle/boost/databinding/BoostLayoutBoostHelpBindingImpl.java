/*
 * Binds the help layout's ten mapped views from an already inflated tree. The public constructor
 * asks mapBindings for an 11-slot array keyed by sViewsWithIds, and the private constructor casts
 * each slot to the parent's parameter type, replaces the root's tag with this binding and requests
 * a first rebind. Since setVariable keeps nothing and onFieldChange always answers false, the
 * rebind only resets mDirtyFlags, which every method touches under synchronized(this).
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutBoostHelpBindingImpl extends BoostLayoutBoostHelpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below has its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.boost_helper_close, 1);
        sViewsWithIds.put(R.id.tv_guide_text, 2);
        sViewsWithIds.put(R.id.view_guide_container, 3);
        sViewsWithIds.put(R.id.guide_divider, 4);
        sViewsWithIds.put(R.id.keep_alive_guide_container, 5);
        sViewsWithIds.put(R.id.view_qq_group_container, 6);
        sViewsWithIds.put(R.id.tv_join_now, 7);
        sViewsWithIds.put(R.id.view_google_tools, 8);
        sViewsWithIds.put(R.id.tv_gms_tips, 9);
        sViewsWithIds.put(R.id.tv_gms_installed_hint, 10);
    }

    public BoostLayoutBoostHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is ten ids plus the root; the last id sits at slot 10, the highest index of the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BoostLayoutBoostHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must match sViewsWithIds: slot 9 goes to the GameActionButton
        // parameter, and a mismatch surfaces as a ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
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
            // True from construction until the first executeBindings, because invalidateAll leaves
            // the flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
