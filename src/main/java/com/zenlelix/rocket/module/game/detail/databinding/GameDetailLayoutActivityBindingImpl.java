/*
 * Concrete binding for the game detail layout. It maps the inflated tree into eight slots, with
 * the root frame in slot 0 and the seven named views in slots 1 to 7. It casts each slot to its
 * widget type, hands them to the base constructor and then registers itself on the root.
 * Invalidation, the pending check and executeBindings only manage a dirty flag, since the layout
 * binds no values.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.R;

public class GameDetailLayoutActivityBindingImpl extends GameDetailLayoutActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are scroll_container 1, head_view 2, info_view 3, extra_view 4, container 5,
        // boost_btn_container 6 and boost_btn_tv 7.
        sViewsWithIds.put(R.id.scroll_container, 1);
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.info_view, 3);
        sViewsWithIds.put(R.id.extra_view, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.boost_btn_container, 6);
        sViewsWithIds.put(R.id.boost_btn_tv, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GameDetailLayoutActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, for the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GameDetailLayoutActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot holding a view of a different class than its cast fails here with
        // ClassCastException, for example if head_view were not a HeadView.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView) bindings[4]
            , (com.zenlelix.rocket.module.game.detail.widget.HeadView) bindings[2]
            , (com.zenlelix.rocket.module.game.detail.widget.InfoView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any variable id and returns true with nothing stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
