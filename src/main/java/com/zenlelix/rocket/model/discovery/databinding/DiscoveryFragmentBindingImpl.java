/*
 * Concrete binding for the discovery fragment layout: it finds the layout's views once and keeps
 * the dirty flag that drives rebinding. The public constructor has mapBindings walk the root view
 * and fill a five-slot array, with slot 0 the root and slots 1 to 4 the views whose ids
 * sparseIntArray lists. The private constructor hands those views to the base class and then calls
 * invalidateAll. The layout declares no variables, so executeBindings only clears the flag and
 * setVariable accepts any id without storing it.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlelix.rocket.commonlibrary.view.StatusBarView;
import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryFragmentBindingImpl extends DiscoveryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        // Each id maps to its slot in the array mapBindings returns, and these slots must match
        // the casts in the private constructor; for example, the search bar id maps to 2 and
        // bindings[2] is cast to AppCompatTextView.
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.gd_id_fragment_discovery_status_bar, 1);
        sparseIntArray.put(R.id.gd_id_fragment_discovery_searchbar, 2);
        sparseIntArray.put(R.id.gd_id_fragment_discovery_tab, 3);
        sparseIntArray.put(R.id.gd_id_fragment_discovery_viewpage, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DiscoveryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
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
            // A nonzero value, including the starting -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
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

    private  DiscoveryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

            , (AppCompatTextView) bindings[2]            , (StatusBarView) bindings[1]            , (TabLayout) bindings[3]            , (ViewPager2) bindings[4]            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
