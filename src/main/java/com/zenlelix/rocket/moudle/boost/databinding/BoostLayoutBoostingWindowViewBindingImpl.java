/*
 * Concrete binding for the boosting-window layout: it finds the views by id, passes them up to the
 * parent's fields, and tracks rebinds with a single dirty flag. The public constructor has
 * mapBindings walk the inflated tree into a ten-slot array, using the id-to-slot table built in
 * the static block. The private constructor then casts each slot to its field type. The layout
 * binds no variables, so a rebind only clears the flag and never touches the views.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostLayoutBoostingWindowViewBindingImpl extends BoostLayoutBoostingWindowViewBinding {

    /**
     * Null because this layout includes no other bound layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below has its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the bindings[] indices read in the private constructor. For
        // example, preview_image goes to slot 1 and comes back as bindings[1], which becomes
        // previewImage.
        sViewsWithIds.put(R.id.preview_image, 1);
        sViewsWithIds.put(R.id.tag_title_view, 2);
        sViewsWithIds.put(R.id.boosting_window_game_package_label, 3);
        sViewsWithIds.put(R.id.boost_boosting_window_tapbox_icon, 4);
        sViewsWithIds.put(R.id.boost_status_text, 5);
        sViewsWithIds.put(R.id.boost_title_text, 6);
        sViewsWithIds.put(R.id.boost_subtitle_text, 7);
        sViewsWithIds.put(R.id.boost_boosting_window_stop_button, 8);
        sViewsWithIds.put(R.id.boost_boosting_window_bottom_line, 9);
    }

    public BoostLayoutBoostingWindowViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the nine ids above plus the root in slot 0. A smaller count would
        // leave too few slots for the ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BoostLayoutBoostingWindowViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[1]
            , (com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        // The root's own tag was cleared just above. setRootTag then records this binding on the
        // root view so the binding can be found from that view later.
        setRootTag(root);
        // The sequence is: the field initialiser has already set mDirtyFlags to all ones,
        // invalidateAll replaces that with 1, and requestRebind schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0 is the only flag this class uses. The
                // lock keeps this write consistent with reads in hasPendingBindings made from
                // other threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the moment invalidateAll sets the flag until executeBindings clears it
        // back to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and drops the value. The layout declares no variables, so there
        // is nothing to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local fields, so nothing is observed and no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the entire rebind, because there are no expressions to evaluate
        // against the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
