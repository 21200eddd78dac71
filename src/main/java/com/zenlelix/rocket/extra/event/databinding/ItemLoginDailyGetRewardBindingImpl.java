/*
 * Builds ItemLoginDailyGetRewardBinding from an inflated reward view, including a nested binding
 * for the daily login item. The include table tells the mapping step that the root at slot 0 holds
 * one item_login_daily layout whose binding goes in slot 5. The id table fills slots 1 to 4 with
 * plain views. After the nested binding is registered as contained, the dirty flag is set on
 * construction and cleared by executeBindings with nothing bound.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.extra.event.R;

public class ItemLoginDailyGetRewardBindingImpl extends ItemLoginDailyGetRewardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 6 to match the bindings array. Index 0 is the view under which the include sits,
        // and the three arrays pair the include tag with slot 5 and with the layout used to bind
        // it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"item_login_daily"}, new int[] {5}, new int[] {R.layout.item_login_daily});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.extra_item_last_sign_in_day_tv, 1);
        sViewsWithIds.put(R.id.extra_item_sign_in_add_middle_iv, 2);
        sViewsWithIds.put(R.id.extra_item_sign_in_success_tips_tv, 3);
        sViewsWithIds.put(R.id.root_layout, 4);
        //5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemLoginDailyGetRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, four ids and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLoginDailyGetRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (ItemLoginDailyBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the nested binding route its rebind requests through this one. This must come
        // after the superclass constructor, because that is where itemLoginDailyView is assigned.
        setContainedBinding(this.itemLoginDailyView); 
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit used; any nonzero value means a rebind is due.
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
        // No layout variables exist; any id is reported as handled and nothing is stored.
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
