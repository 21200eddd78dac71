/*
 * Finds the views of the user header layout once and hands them to the superclass fields; the
 * layout binds no data. The public constructor runs mapBindings over the view tree. The private
 * constructor then passes the found views up, clears the root's tag, tags the root with this
 * binding and marks it dirty. The dirty flag is the only state: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenlelix.rocket.moudle.user.R;

/**
 * Binding for user_layout_user_header_info_view with no variables: it looks up 5 views by id.
 */
public class UserLayoutUserHeaderInfoViewBindingImpl extends UserLayoutUserHeaderInfoViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        // Each id maps to a slot of the bindings array, and slot 0 is the root. R.id.user_id_text
        // goes to slot 4, which the private constructor casts to TextView and passes as the fourth
        // view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.um_id_fragment_mine_title, 1);
        sViewsWithIds.put(R.id.um_id_user_cover_iv, 2);
        sViewsWithIds.put(R.id.um_id_user_info_group, 3);
        sViewsWithIds.put(R.id.user_id_text, 4);
        sViewsWithIds.put(R.id.user_name_text, 5);
    }

    public UserLayoutUserHeaderInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private UserLayoutUserHeaderInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1],
                (android.widget.ImageView) bindings[2],
                (android.widget.LinearLayout) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
