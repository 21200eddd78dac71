/*
 * Builds the view holder for user_activity_personal_setting by scanning the inflated tree once,
 * then tracks one dirty flag that the data-binding runtime checks and clears. The public
 * constructor has mapBindings fill an array using the id table from the static block. The private
 * constructor casts slots 1 to 3 into the two SwitchMaterial fields and the TextView of the base
 * class. invalidateAll then schedules a rebind, and that rebind only resets the flag.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenlelix.rocket.moudle.user.R;

/**
 * Binding for user_activity_personal_setting with no variables: it looks up 3 views by id.
 */
public class UserActivityPersonalSettingBindingImpl extends UserActivityPersonalSettingBinding {
    /**
     * Null because this layout includes no other binding layouts, so mapBindings has nothing extra
     * to inflate.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, which is
        // why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.component_user_fragment_tv_sm, 1);
        sViewsWithIds.put(R.id.um_id_setting_personal_ad_recommend_sm, 2);
        sViewsWithIds.put(R.id.um_id_setting_system_setting, 3);
    }

    public UserActivityPersonalSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserActivityPersonalSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot order above: slots 1 and 2 must stay the switches and slot
        // 3 the TextView, or construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1],
                (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2],
                (android.widget.TextView) bindings[3]);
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
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, this only clears the flag, under the same lock that
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
}
