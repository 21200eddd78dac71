/*
 * Binds the rank fragment layout, which declares no variables. mapBindings fills a five-slot array
 * with the CoordinatorLayout root in slot 0 and four id-mapped views in slots 1 to 4. The
 * constructor reorders them for the superclass, keeps the root privately and marks the binding
 * dirty. executeBindings only clears the dirty flag, so rebinding never changes the views.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryRankFragmentBindingImpl extends DiscoveryRankFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot order here decides which array index the constructor must cast. For example,
        // the default view is put at 4, so it is read from bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gd_id_fragment_rank_game_cover, 1);
        sViewsWithIds.put(R.id.gd_id_fragment_rank_tab, 2);
        sViewsWithIds.put(R.id.gd_id_fragment_rank_viewPage, 3);
        sViewsWithIds.put(R.id.gd_id_fragment_rank_default_view, 4);
    }
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public DiscoveryRankFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root plus four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiscoveryRankFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in field order (default view, cover, tab, pager), so the
        // slots are read as 4, 1, 2, 3 rather than in array order.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView) bindings[4]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind.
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
            // The read is made under the lock that invalidateAll and executeBindings also take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id reports success and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings return false until invalidateAll sets the bit
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
