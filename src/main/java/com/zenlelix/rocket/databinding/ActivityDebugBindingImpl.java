/*
 * Connects a layout to its binding base class. A static table maps twenty-three keys to slots 2 to
 * 24 of the array that mapBindings fills from the root, and the constructor casts each slot to its
 * view type for the superclass. Slot 0 is the root LinearLayout, and slot 1 is an optional view
 * that is passed to the common header binding. There are no variables, so the dirty flag only
 * records whether a rebind is pending, and executeBindings just clears it.
 */
package com.zenlelix.rocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDebugBindingImpl extends ActivityDebugBinding  {

    /**
     * Null means no included layouts are registered through this table; slot 1 is handled directly
     * in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: key 2131363490 maps to slot 2, which the constructor casts to TextView and
        // passes as the twenty-second view argument.
        sViewsWithIds.put(2131363490, 2);
        sViewsWithIds.put(2131363491, 3);
        sViewsWithIds.put(2131363489, 4);
        sViewsWithIds.put(2131363488, 5);
        sViewsWithIds.put(2131362063, 6);
        sViewsWithIds.put(2131362062, 7);
        sViewsWithIds.put(2131363485, 8);
        sViewsWithIds.put(2131362102, 9);
        sViewsWithIds.put(2131362108, 10);
        sViewsWithIds.put(2131361942, 11);
        sViewsWithIds.put(2131363371, 12);
        sViewsWithIds.put(2131362204, 13);
        sViewsWithIds.put(2131362205, 14);
        sViewsWithIds.put(2131361805, 15);
        sViewsWithIds.put(2131361792, 16);
        sViewsWithIds.put(2131361797, 17);
        sViewsWithIds.put(2131361801, 18);
        sViewsWithIds.put(2131361815, 19);
        sViewsWithIds.put(2131361816, 20);
        sViewsWithIds.put(2131362206, 21);
        sViewsWithIds.put(2131362438, 22);
        sViewsWithIds.put(2131362105, 23);
        sViewsWithIds.put(2131362439, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: slots 0 through 24, one more than the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[24]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[12]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears this view's tag once mapping is done.
        this.mboundView0.setTag(null);
        {
            // Slot 1 may be null, so the header binding is created only when that view exists.
            android.view.View view = (android.view.View) bindings[1];
            if (view != null) {
                com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding.bind(view);
            }
        }
        // Stores this binding on the root view, so the binding can later be found from the view.
        setRootTag(root);
        // Instance field initializers run as soon as the superclass constructor returns, so
        // mDirtyFlags already holds all ones here; invalidateAll narrows it to 1 and schedules a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set; any nonzero value means a rebind is pending.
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
        // The binding has no variables, so every id is ignored and the call reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flag makes hasPendingBindings return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
