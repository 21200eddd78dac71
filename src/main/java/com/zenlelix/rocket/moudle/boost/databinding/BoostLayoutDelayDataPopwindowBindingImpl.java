/*
 * Concrete binding for the delay-data pop-up layout. mapBindings fills a sixteen-slot array from
 * the inflated tree using the id table in the static block, and the private constructor casts
 * slots 1 to 15 into the parent's fields in order. A single dirty bit drives rebinds. Because no
 * variables are bound, executeBindings only resets that bit and leaves the views as they are.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutDelayDataPopwindowBindingImpl extends BoostLayoutDelayDataPopwindowBinding {

    /**
     * Null because no included bound layouts need to be resolved.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below has its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here is read back at the same index in the private constructor. For example,
        // tv_bottom_first_value is stored in slot 10, read as bindings[10], and becomes
        // tvBottomFirstValue.
        sViewsWithIds.put(R.id.arrow_view, 1);
        sViewsWithIds.put(R.id.tv_top_title, 2);
        sViewsWithIds.put(R.id.tv_top_first_value, 3);
        sViewsWithIds.put(R.id.tv_top_first_label, 4);
        sViewsWithIds.put(R.id.tv_top_second_value, 5);
        sViewsWithIds.put(R.id.tv_top_second_label, 6);
        sViewsWithIds.put(R.id.tv_top_third_value, 7);
        sViewsWithIds.put(R.id.tv_top_third_label, 8);
        sViewsWithIds.put(R.id.tv_bottom_title, 9);
        sViewsWithIds.put(R.id.tv_bottom_first_value, 10);
        sViewsWithIds.put(R.id.tv_bottom_first_label, 11);
        sViewsWithIds.put(R.id.tv_bottom_second_value, 12);
        sViewsWithIds.put(R.id.tv_bottom_second_label, 13);
        sViewsWithIds.put(R.id.tv_bottom_third_value, 14);
        sViewsWithIds.put(R.id.tv_bottom_third_label, 15);
    }

    public BoostLayoutDelayDataPopwindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen ids in the table plus the root at slot 0. Adding an id to the table
        // also requires raising this count and adding a cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BoostLayoutDelayDataPopwindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        // After the root's tag is cleared on the line above, this binding is attached to the root
        // so it can be recovered from that view.
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with 1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough because only bit 0 is in use. The lock pairs with the reads
                // and clears in the other methods.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A nonzero flag means a rebind is scheduled but has not run yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id while keeping nothing, because the layout defines no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (count 0), so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag to 0, which makes hasPendingBindings return false until invalidateAll is
        // called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
