/*
 * Concrete binding for the game-info layout. mapBindings walks the inflated tree into a ten-slot
 * array using the static id table, and the private constructor casts slots 1 to 9 into the
 * parent's fields in order. Rebinds are tracked by one dirty bit. Because nothing is bound,
 * executeBindings only clears that bit and never writes to the views.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutGameInfoBindingImpl extends BoostLayoutGameInfoBinding {

    /**
     * Null because no included bound layouts exist here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below has its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots must match the indices read in the private constructor. For example,
        // gb_id_act_boost_game_region_container is slot 6, and bindings[6] is cast to
        // LinearLayout.
        sViewsWithIds.put(R.id.game_icon, 1);
        sViewsWithIds.put(R.id.game_name, 2);
        sViewsWithIds.put(R.id.gb_id_act_boost_game_package_label, 3);
        sViewsWithIds.put(R.id.boost_time, 4);
        sViewsWithIds.put(R.id.gb_id_act_boost_boost_helper, 5);
        sViewsWithIds.put(R.id.gb_id_act_boost_game_region_container, 6);
        sViewsWithIds.put(R.id.region, 7);
        sViewsWithIds.put(R.id.gb_id_act_boost_game_region_middle_line, 8);
        sViewsWithIds.put(R.id.gb_id_act_boost_game_region_icon, 9);
    }

    public BoostLayoutGameInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the nine ids in the table plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BoostLayoutGameInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root after the root's tag was cleared above, so the binding
        // can be found from that view.
        setRootTag(root);
        // Changes the all-ones initial flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, so plain assignment under the lock is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a rebind requested by invalidateAll has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is the full rebind, with no expressions to apply to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
