/*
 * Concrete binding for the delay-info layout. mapBindings collects the root and the two views into
 * a three-slot array, the private constructor casts slots 1 and 2 into the parent's fields, and a
 * one-bit dirty flag drives rebinds. No variables are bound, so rebinding only clears that flag.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutDelayInfoBindingImpl extends BoostLayoutDelayInfoBinding {

    /**
     * Null because no included layouts need resolving.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below has its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // delay_info is slot 1 and loss_info is slot 2, matching bindings[1] and bindings[2] in
        // the private constructor.
        sViewsWithIds.put(R.id.delay_info, 1);
        sViewsWithIds.put(R.id.loss_info, 2);
    }

    public BoostLayoutDelayInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root in slot 0 plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BoostLayoutDelayInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root whose own tag was just cleared, so the binding can be
        // looked up from that view.
        setRootTag(root);
        // Turns the all-ones initial flag into 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, so a plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; any id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with zero local fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The whole rebind is this reset to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
