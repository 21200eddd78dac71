/*
 * Concrete data binding for a header layout that holds only view references and has no bindable
 * variables. The static table gives each child view with an id a slot in the array that
 * mapBindings fills. The constructor casts those slots into the superclass fields, tags the root
 * and marks the binding dirty. With nothing to bind, a rebind only clears the dirty flag.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.R;

public class GameDetailLayoutHeadViewBindingImpl extends GameDetailLayoutHeadViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so mapBindings gets null and maps only views in this file's own
        // tree.
        sIncludes = null;
        // Slot 0 is the root, so child ids start at slot 1, and the array size of 8 is 7 ids plus
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.statusBar_replace, 2);
        sViewsWithIds.put(R.id.toolbar_replace, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tags, 6);
        sViewsWithIds.put(R.id.score, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameDetailLayoutHeadViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and returns an 8-element array indexed by the
        // slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GameDetailLayoutHeadViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. The arguments follow
        // the superclass parameter order, not slot order: icon is second but reads slot 4.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[1]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[4]
            , (com.zenlelix.rocket.module.game.detail.widget.AppScoreView) bindings[7]
            , (com.zenlelix.rocket.commonlibrary.view.StatusBarView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's own tag leaves room for setRootTag, which links this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has nothing that can change on its
                // own.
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
        // Every id is accepted and nothing is stored, so this always reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and afterwards hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
