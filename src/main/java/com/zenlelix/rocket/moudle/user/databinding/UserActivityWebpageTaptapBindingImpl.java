/*
 * Holds the views of user_activity_webpage_taptap, found in one pass over the tree, and keeps the
 * bookkeeping that the data-binding runtime expects. The public constructor maps ids to slots with
 * the static table. The private one casts slots 1 to 3 into two FrameLayouts and a ProgressBar,
 * tags the root and marks the binding dirty. Because the layout has no variables or expressions, a
 * rebind only clears that mark.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenlelix.rocket.moudle.user.R;

/**
 * Binding for user_activity_webpage_taptap with no variables: it looks up 3 views by id.
 */
public class UserActivityWebpageTaptapBindingImpl extends UserActivityWebpageTaptapBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Initial -1 has every bit set, so the binding counts as pending from the moment it is
     * created.
     */
    private long mDirtyFlags = -1;

    static {
        // Maps ids to array slots 1 to 3; mapBindings fills slot 0 with the root itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.webview_container, 3);
    }

    public UserActivityWebpageTaptapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 4 is the three mapped views plus the root; adding an id to the table needs a
        // bigger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserActivityWebpageTaptapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) bindings[1],
                (android.widget.ProgressBar) bindings[2],
                (android.widget.FrameLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root so that a later lookup for the same view returns it
        // instead of creating another.
        setRootTag(root);
        // Sets the flag and asks for a rebind; for this class, the rebind only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports success without storing anything, because no variables exist to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent across
        // threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
