/*
 * Concrete data binding for activity_sfi_list that finds two views by slot and keeps them as final
 * fields. The public constructor runs mapBindings over the inflated root, and the private
 * constructor casts slots 1 and 2 into the fields. Every rebinding hook does nothing, and
 * hasPendingBindings always reports false.
 */
package com.zenlelix.rocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView;

/**
 * Binding of activity_sfi_list: the list and the shared loading/error view. No variables.
 */
public class ActivitySfiListBinding extends ViewDataBinding {
    @NonNull public final DefaultCommonExtraView appActSfiCommonExtra;
    @NonNull public final RecyclerView recyclerView;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers must match the casts in the private constructor:
        // app_act_sfi_common_extra goes to slot 1, which becomes appActSfiCommonExtra.
        sViewsWithIds.put(com.zenlelix.rocket.R.id.app_act_sfi_common_extra, 1);
        sViewsWithIds.put(com.zenlelix.rocket.R.id.recyclerView, 2);
    }

    public ActivitySfiListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots, one for the root and two for the ids; null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivitySfiListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.appActSfiCommonExtra = (DefaultCommonExtraView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so no variable is ever accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
