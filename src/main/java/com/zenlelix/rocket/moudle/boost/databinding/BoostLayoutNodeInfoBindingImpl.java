/*
 * Binds the node-info item layout to the view fields of its abstract parent binding, with no
 * variables or observed fields to evaluate. The constructor has mapBindings collect thirteen views
 * (the root plus twelve found by id) into an array, passes them in a fixed order to the parent,
 * and marks the binding dirty. mDirtyFlags is the only state: invalidateAll sets it to 1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero, all under the instance lock.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutNodeInfoBindingImpl extends BoostLayoutNodeInfoBinding { 

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so the ids
        // fill slots 1 to 12 and the array size below is 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gb_id_item_node_name_tv, 1);
        sViewsWithIds.put(R.id.gb_id_item_select_state_iv, 2);
        sViewsWithIds.put(R.id.gb_id_item_node_delay_info, 3);
        sViewsWithIds.put(R.id.gb_id_item_node_net_state_iv, 4);
        sViewsWithIds.put(R.id.gb_id_item_node_delay_data_tv, 5);
        sViewsWithIds.put(R.id.gb_id_item_direct_line_flag_tv, 6);
        sViewsWithIds.put(R.id.gb_id_item_direct_high_line_flag_container, 7);
        sViewsWithIds.put(R.id.gb_id_item_direct_high_line_flag_iv, 8);
        sViewsWithIds.put(R.id.gb_id_item_direct_high_line_flag_tv, 9);
        sViewsWithIds.put(R.id.gb_id_item_node_state_iv, 10);
        sViewsWithIds.put(R.id.gb_id_item_node_state_tv, 11);
        sViewsWithIds.put(R.id.gb_id_item_node_divider_view, 12);
    }

    public BoostLayoutNodeInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BoostLayoutNodeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by the numbers set above and must follow the parent constructor's
        // parameter order; the first view passed is slot 7, and the leading 0 is the count of
        // observed fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            );
        // Removes the layout tag string from the view; setRootTag then attaches this binding to
        // root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since nothing else is tracked.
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
        // Nothing is stored, so every id and value yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // With no expressions to push into views, the bind pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
