/*
 * Concrete binding for the search activity layout that locates every view once and hands them to
 * the base constructor. The public constructor runs mapBindings over the root with the id table
 * sViewsWithIds, producing a 14-slot array. The private constructor casts those slots and passes
 * them on in order. State lives in mDirtyFlags, guarded by the instance lock: invalidateAll marks
 * it dirty and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero. No variables or observed fields are bound, so setVariable and
 * onFieldChange do no work.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.model.discovery.R;

public class DiscoveryActivitySearchBindingImpl extends DiscoveryActivitySearchBinding {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 13 are filled from this
     * table, and slot 0 holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBarView, 1);
        sViewsWithIds.put(R.id.gd_id_search_list_input, 2);
        sViewsWithIds.put(R.id.gd_id_search_edit_text, 3);
        sViewsWithIds.put(R.id.gd_id_search_input_icon, 4);
        sViewsWithIds.put(R.id.gd_id_search_clear_icon, 5);
        sViewsWithIds.put(R.id.gd_id_search_cancel, 6);
        sViewsWithIds.put(R.id.gd_id_search_tips_container, 7);
        sViewsWithIds.put(R.id.gd_id_search_feedback, 8);
        sViewsWithIds.put(R.id.gd_id_search_contain_ad_tips, 9);
        sViewsWithIds.put(R.id.gd_id_search_list_container, 10);
        sViewsWithIds.put(R.id.gd_id_search_recommend_list, 11);
        sViewsWithIds.put(R.id.gd_id_search_default_view, 12);
        sViewsWithIds.put(R.id.gd_id_search_result_list, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DiscoveryActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View fatherView) {
        // 14 is the 13 id slots plus the root slot, which covers every index read in the private
        // constructor.
        this(bindingComponent, fatherView, mapBindings(bindingComponent, fatherView, 14, sIncludes, sViewsWithIds));
    }
    private DiscoveryActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View fatherView,
        Object[] bindings) {
        // The 0 is the local field count, since nothing is observed. Each cast index follows
        // sViewsWithIds; for example, bindings[6] is the view with id gd_id_search_cancel, passed
        // as cancelButton.
        super(bindingComponent, fatherView, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zenlelix.rocket.commonlibrary.view.StatusBarView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag after mapping removes the "layout/..._0" marker that
        // getDataBinder checked.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the view can later be resolved back to it.
        setRootTag(fatherView);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag; 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value)  {
                // Accepts any id and value and reports it as handled, without storing anything.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the dirty state; after this,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
