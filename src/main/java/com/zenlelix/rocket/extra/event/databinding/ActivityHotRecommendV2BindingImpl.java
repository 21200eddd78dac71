/*
 * Locates the hot recommend screen's views and runs an empty binding cycle over them. The static
 * table assigns 46 view ids to slots 2 to 47, and the public constructor asks mapBindings for a
 * 48-slot array. The private constructor casts each slot and passes it by position to
 * ActivityHotRecommendV2Binding, binds the shared header from slot 1 if present, and takes the
 * root LinearLayout from slot 0. With no variables or observed fields, the dirty flag is set by
 * invalidateAll, checked by hasPendingBindings and cleared by executeBindings.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.extra.event.R;

public class ActivityHotRecommendV2BindingImpl extends ActivityHotRecommendV2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are given to mapBindings; the header in slot 1 is bound by hand in
        // the constructor instead.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot given to an id is the index the private constructor reads for that view.
        // Changing one number means changing the matching bindings index too.
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_card, 2);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_banner, 3);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_cover, 4);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_title, 5);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_tag, 6);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_score_container, 7);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_score, 8);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_content_container, 9);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_hot_title_guide_line, 10);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_hot_title, 11);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_container, 12);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_icon, 13);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_title, 14);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_update_time, 15);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_score_container, 16);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_tip, 17);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_content_container, 18);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_content, 19);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_more_review, 20);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_review_group, 21);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_desc_title, 22);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_size, 23);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_intro, 24);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_intro_divider, 25);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_desc_group, 26);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_change_game, 27);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_game_action, 28);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task_intro, 29);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task_divider, 30);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task_state_icon, 31);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_progress_root, 32);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_progress_container, 33);
        // Progress slots run 25, 50, 75, 100 as 34 to 37, but the superclass constructor wants 100
        // first. The constructor therefore passes 37 before 34, 35 and 36.
        sViewsWithIds.put(R.id.ee_id_hot_recommend_progress25, 34);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_progress50, 35);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_progress75, 36);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_progress100, 37);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task1_in, 38);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task2_in, 39);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task3_in, 40);
        // Flag slots follow the order 1, 3, 2: task 3's flag is 42 and task 2's is 43. The
        // constructor reads 43 for task 2 and 42 for task 3 to keep them straight.
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task1_flag, 41);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task3_flag, 42);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task2_flag, 43);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task1_gift, 44);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task2_gift, 45);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_task3_gift, 46);
        sViewsWithIds.put(R.id.ee_id_hot_recommend_state_view, 47);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityHotRecommendV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 48 is one more than the highest mapped slot, 47. A smaller count would leave no room for
        // the state view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private ActivityHotRecommendV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After 0 local fields come the 46 casts, in the superclass's parameter order rather than
        // slot order. Several parameters share a type, so a misordered line still compiles but
        // binds the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[28]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.zenlelix.rocket.extra.event.features.hotrecommend.view.HotRecommendStateView) bindings[47]
            , (android.view.View) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (android.view.View) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (android.view.View) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            );
        // Slot 1 is filled only when the header view is found; when it is null, the bind is
        // skipped.
        if (bindings[1] != null) {
            LayoutCommonHeaderBinding.bind((View) bindings[1]);
        }
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing this tag before setRootTag keeps the binding tag stored next from being erased
        // if root is this same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so a first pass is scheduled and hasPendingBindings stays true
        // until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. This replaces the all-ones starting value, which the field
                // initializer sets after the superclass constructor returns and before this
                // constructor's body runs.
                mDirtyFlags = 0x1L;
        }
        // The flag is set first, so the pass that ViewDataBinding schedules sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; only executeBindings brings the flag back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;

        // The id is never examined and nothing is stored; every call returns true.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Constructed with 0 local fields, so no observed field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a bound value, so a pass just resets the flag. hasPendingBindings then
            // turns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
