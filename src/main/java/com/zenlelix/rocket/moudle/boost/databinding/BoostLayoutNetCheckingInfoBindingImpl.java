/*
 * Concrete binding for the network-check info layout that holds views only. A static table gives
 * fifteen view ids the slots 1 to 15, and mapBindings walks the inflated tree into a sixteen-slot
 * array. The private constructor casts each slot to its widget or module view type and hands them
 * to the superclass in order. For dirty tracking, invalidateAll sets a flag and requestRebind
 * schedules work. executeBindings only clears that flag, because nothing is bound.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutNetCheckingInfoBindingImpl extends BoostLayoutNetCheckingInfoBinding {

    /**
     * No included layouts, so mapBindings resolves views only through the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below has its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must equal the bindings[] indices cast in the private constructor;
        // renumbering one side only breaks the cast or swaps fields.
        sViewsWithIds.put(R.id.gb_id_act_boost_network_check_default_container, 1);
        sViewsWithIds.put(R.id.gb_id_act_boost_check_device_network_tv, 2);
        sViewsWithIds.put(R.id.gb_id_act_boost_network_check_ing_container, 3);
        sViewsWithIds.put(R.id.route_view, 4);
        sViewsWithIds.put(R.id.step_view, 5);
        sViewsWithIds.put(R.id.gb_id_act_boost_network_check_success_container, 6);
        sViewsWithIds.put(R.id.state_icon, 7);
        sViewsWithIds.put(R.id.advance_text, 8);
        sViewsWithIds.put(R.id.gb_id_act_boost_network_ping_view, 9);
        sViewsWithIds.put(R.id.tips_icon, 10);
        sViewsWithIds.put(R.id.tips_flipper, 11);
        sViewsWithIds.put(R.id.gb_id_act_boost_network_check_failed_container, 12);
        sViewsWithIds.put(R.id.failed_icon, 13);
        sViewsWithIds.put(R.id.failed_tips, 14);
        sViewsWithIds.put(R.id.gb_id_act_boost_check_again, 15);
    }

    public BoostLayoutNetCheckingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root in slot 0 plus fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BoostLayoutNetCheckingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zenlelix.rocket.moudle.boost.view.NetworkCheckRouteView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zenlelix.rocket.moudle.boost.view.PingViewV2) bindings[9]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[10]
            , (android.widget.ViewFlipper) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root under the library's own tag key, so it can later be
        // found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with one bit, which is enough since
                // hasPendingBindings only tests for non-zero.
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
        // Every variable id is reported as set but nothing is stored, since the class has no
        // variable fields.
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
