/*
 * Concrete binding for the new-add-game pager layout, whose root is a ScrollableHost wrapping the
 * ViewPager2. The public constructor has mapBindings fill a two-slot array, with slot 0 the root
 * and slot 1 the pager id listed in sparseIntArray. The private constructor passes the pager to
 * the base class, keeps the root as scrollHost, and calls invalidateAll so a first binding pass is
 * requested. There are no layout variables, so setVariable stores nothing and executeBindings only
 * clears mDirtyFlags.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlelix.rocket.commonlibrary.view.ScrollableHost;
import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryItemNewAddGameViewpagerBindingImpl extends DiscoveryItemNewAddGameViewpagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.gd_id_item_new_add_game_vp, 1);
    }
    @NonNull
    private final ScrollableHost scrollHost;

    public DiscoveryItemNewAddGameViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sparseIntArray));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        // The flag is set before requestRebind, so hasPendingBindings reports true until the
        // scheduled executeBindings clears it.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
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
        // dirty flag
    private long mDirtyFlags = -1L;

    private  DiscoveryItemNewAddGameViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

            , (ViewPager2) bindings[1]            );
        // Slot 0 holds the root view that mapBindings was given, so this cast requires the
        // layout's root element to be a ScrollableHost.
        this.scrollHost = (ScrollableHost) bindings[0];
        this.scrollHost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
