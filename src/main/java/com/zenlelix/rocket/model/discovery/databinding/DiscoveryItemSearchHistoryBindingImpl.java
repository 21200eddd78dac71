/*
 * Binds the search history item layout and holds no data variables. The constructor lets
 * mapBindings collect the view tree into a four-slot array, passes the ImageView, TagsLayout and
 * plain View from slots 2, 3 and 1 to the superclass, and keeps the root LinearLayout from slot 0.
 * The dirty flag starts set and is set again by invalidateAll. executeBindings only clears it, so
 * a rebind writes nothing to the views.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryItemSearchHistoryBindingImpl extends DiscoveryItemSearchHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so these ids use slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gd_id_item_search_history_line, 1);
        sViewsWithIds.put(R.id.gd_id_item_search_history_clear_iv, 2);
        sViewsWithIds.put(R.id.gd_id_item_search_history_content, 3);
    }
    /**
     * -1L sets every bit, so hasPendingBindings reports true from construction until
     * executeBindings first clears the flag.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DiscoveryItemSearchHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DiscoveryItemSearchHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are tracked; onFieldChange returns
        // false for every call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.zenlelix.rocket.commonlibrary.view.TagsLayout) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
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
        // There are no variables, so every id is reported as set while nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock the other methods use. No view values are written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
