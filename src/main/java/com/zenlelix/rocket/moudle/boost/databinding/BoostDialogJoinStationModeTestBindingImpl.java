/*
 * Finds the dialog's three TextViews and wires them into the base fields. mapBindings fills a
 * 4-slot array, with sViewsWithIds placing the texts by id. The constructor clears the root
 * LinearLayout's tag, links the root and calls invalidateAll. The dirty flag then stays at 0x1
 * until executeBindings resets it to 0.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostDialogJoinStationModeTestBindingImpl extends BoostDialogJoinStationModeTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Content, cancel and sure map to slots 1, 2 and 3; slot 0 is the root LinearLayout, and
        // the size 4 passed below covers indexes 0 to 3.
        sViewsWithIds.put(R.id.dialog_join_station_mode_content, 1);
        sViewsWithIds.put(R.id.dialog_join_station_mode_cancel, 2);
        sViewsWithIds.put(R.id.dialog_join_station_mode_sure, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BoostDialogJoinStationModeTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BoostDialogJoinStationModeTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots to the base parameter order: slot 2 becomes cancelText, slot 1
        // contentText and slot 3 sureText. Two swapped TextView slots would still compile.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
