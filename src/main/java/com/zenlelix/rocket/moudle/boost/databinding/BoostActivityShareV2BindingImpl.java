/*
 * Finds the share sheet's views and wires them into the base fields. mapBindings fills a 5-slot
 * array, with sViewsWithIds placing four views by id. The constructor clears the root's tag, links
 * the root and marks the binding dirty. A lock-guarded flag is set to 0x1 by invalidateAll and
 * cleared by executeBindings.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostActivityShareV2BindingImpl extends BoostActivityShareV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 come from these ids and slot 0 is the root RelativeLayout; the size 5 below
        // covers indexes 0 to 4.
        sViewsWithIds.put(R.id.share_list_bg_view, 1);
        sViewsWithIds.put(R.id.share_list_bg_ll, 2);
        sViewsWithIds.put(R.id.share_channel_list, 3);
        sViewsWithIds.put(R.id.share_list_cancel_text, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BoostActivityShareV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BoostActivityShareV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 3 as the channel list, 2 as the background layout, 1 as the background view
        // and 4 as the cancel text.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The root is read into a private field only to clear its tag before setRootTag links the
        // binding to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
