/*
 * Builds the tap-reward activity binding by gathering the layout's views into a 26-slot array and
 * passing them to the parent constructor by slot. sViewsWithIds gives each view id a slot from 1
 * to 25, and slot 0 holds the root FrameLayout. The layout has no variables and no observed
 * fields. invalidateAll sets a dirty flag and requests a rebind, and executeBindings clears the
 * flag. This cycle binds nothing, but it keeps hasPendingBindings accurate.
 */
package com.zenlelix.rocket.sdk.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.sdk.ad.R;

public class ActivityTapRewardBindingImpl extends ActivityTapRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is an index into the array that mapBindings fills, and the constructor reads
        // fixed indices. For example, R.id.act_tap_reward_id_close maps to 5, and bindings[5]
        // becomes close. The numbers must therefore stay distinct and must agree with the casts
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_tap_reward_id_voice_control, 1);
        sViewsWithIds.put(R.id.act_tap_reward_id_reward_tips_container, 2);
        sViewsWithIds.put(R.id.act_tap_reward_id_reward_btn, 3);
        sViewsWithIds.put(R.id.act_tap_reward_id_reward_divider, 4);
        sViewsWithIds.put(R.id.act_tap_reward_id_close, 5);
        sViewsWithIds.put(R.id.act_tap_reward_id_video_view, 6);
        sViewsWithIds.put(R.id.act_tap_reward_id_video_mask, 7);
        sViewsWithIds.put(R.id.act_tap_reward_id_video_loading, 8);
        sViewsWithIds.put(R.id.act_tap_reward_id_loading_group, 9);
        sViewsWithIds.put(R.id.act_tap_reward_id_error_placeholder, 10);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_tab_container, 11);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_cover, 12);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_title, 13);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_ad_tag, 14);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_tag, 15);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_score_container, 16);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_score, 17);
        sViewsWithIds.put(R.id.act_tap_reward_id_comment, 18);
        sViewsWithIds.put(R.id.act_tap_reward_id_comment_container, 19);
        sViewsWithIds.put(R.id.act_tap_reward_id_comment_mask, 20);
        sViewsWithIds.put(R.id.act_tap_reward_id_btn_anim_view, 21);
        sViewsWithIds.put(R.id.act_tap_reward_id_game_action, 22);
        sViewsWithIds.put(R.id.act_tap_reward_id_load_error_container, 23);
        sViewsWithIds.put(R.id.act_tap_reward_id_common_extra_view, 24);
        sViewsWithIds.put(R.id.act_tap_reward_id_error_close, 25);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityTapRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: slot 0 for the root plus slots 1 to 25 for the ids listed in sViewsWithIds.
        // The size must cover the highest index, which is 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityTapRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pulls a slot by index, in the parent constructor's parameter order. Several
        // slots share a type, for example bindings[21] and bindings[20] are both View, so an index
        // or order mistake would compile and bind the wrong view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[20]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zenlelix.rocket.commonlibrary.view.TapRewardLoading) bindings[8]
            , (android.view.View) bindings[7]
            , (com.callevex.taptap.media.common.player.TapCommonVideoView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Slot 0 is the layout's root, which is not in sViewsWithIds.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that DataBinderMapperImpl checked before creating this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once, so its first bind pass is scheduled through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the layout has no variables that would need their
                // own bits.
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
        // The layout declares no variables, so every id gets true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs to be written to the views. Resetting the flags is what makes
            // hasPendingBindings return false after a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
