/*
 * Concrete binding for the info section layout, which maps 36 child views by id into the
 * superclass fields and binds no variables. A static table gives each id a slot, mapBindings fills
 * a 37-element array from the inflated tree, and the private constructor casts each slot into the
 * superclass constructor. After construction the binding is marked dirty once. Its rebind,
 * invalidate and variable hooks carry no data and only manage a single dirty flag.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.R;

public class GameDetailLayoutInfoViewBindingImpl extends GameDetailLayoutInfoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every mapped view must sit directly in this layout's tree.
        sIncludes = null;
        // Slot numbers index the bindings array, and slot 0 is reserved for the root LinearLayout,
        // so ids run from 1 to 36.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_tip_container, 1);
        sViewsWithIds.put(R.id.info_desc_container, 2);
        sViewsWithIds.put(R.id.info_desc_line, 3);
        sViewsWithIds.put(R.id.info_desc_title, 4);
        sViewsWithIds.put(R.id.info_factory, 5);
        sViewsWithIds.put(R.id.info_desc_more, 6);
        sViewsWithIds.put(R.id.info_desc_content, 7);
        sViewsWithIds.put(R.id.info_update_container, 8);
        sViewsWithIds.put(R.id.info_update_line, 9);
        sViewsWithIds.put(R.id.info_update_title, 10);
        sViewsWithIds.put(R.id.info_update_version, 11);
        sViewsWithIds.put(R.id.info_update_more, 12);
        sViewsWithIds.put(R.id.info_update_content, 13);
        sViewsWithIds.put(R.id.info_detail_container, 14);
        sViewsWithIds.put(R.id.info_detail_line, 15);
        sViewsWithIds.put(R.id.info_detail_title, 16);
        sViewsWithIds.put(R.id.info_detail_android_version_container, 17);
        sViewsWithIds.put(R.id.info_detail_android_version, 18);
        sViewsWithIds.put(R.id.info_detail_update_time_container, 19);
        sViewsWithIds.put(R.id.info_detail_update_time, 20);
        sViewsWithIds.put(R.id.info_detail_size_container, 21);
        sViewsWithIds.put(R.id.info_detail_size, 22);
        sViewsWithIds.put(R.id.info_detail_permission_container, 23);
        sViewsWithIds.put(R.id.info_detail_permission, 24);
        sViewsWithIds.put(R.id.info_detail_place_holder, 25);
        sViewsWithIds.put(R.id.info_review_hot_container, 26);
        sViewsWithIds.put(R.id.info_review_hot_line, 27);
        sViewsWithIds.put(R.id.info_review_hot_title, 28);
        sViewsWithIds.put(R.id.info_review_hot_from_left, 29);
        sViewsWithIds.put(R.id.info_review_hot_from, 30);
        sViewsWithIds.put(R.id.info_review_hot_from_tap, 31);
        sViewsWithIds.put(R.id.info_review_hot_from_right, 32);
        sViewsWithIds.put(R.id.info_review_hot_more, 33);
        sViewsWithIds.put(R.id.info_review_hot_item_container, 34);
        sViewsWithIds.put(R.id.info_go_tap_container, 35);
        sViewsWithIds.put(R.id.info_bottom_end_container, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameDetailLayoutInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots are the 36 mapped ids plus the root, so adding an id to the table means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private GameDetailLayoutInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which is alphabetical by short name,
        // not slot order. bottomEndContainer comes first but reads slot 36, and descContainer
        // reads slot 2. Each cast must match the real view type in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.view.View) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (com.zenlelix.rocket.module.game.detail.widget.InfoTipView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 is always the root, so this is the same view as root, cast to its layout type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, which only clears the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables or observed fields to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is ever registered, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind does no view work, and resetting to 0 marks the binding up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
