/*
 * Locates the weekly boost quest screen's views and runs an empty binding cycle over them. The
 * static table gives fourteen view ids slots 2 to 15, and mapBindings fills a 16-slot array. The
 * private constructor casts each slot into the superclass's parameter order, binds the shared
 * header from slot 1 if present, and keeps the root LinearLayout from slot 0. With no variables or
 * observed fields, invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * a dirty bit.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.extra.event.R;

public class ActivityWeeklyBoostQuestBindingImpl extends ActivityWeeklyBoostQuestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the index the private constructor reads for that id, so the two must
        // change together.
        sViewsWithIds.put(R.id.extra_weekly_boost_title_bg_view, 2);
        sViewsWithIds.put(R.id.extra_weekly_boost_title_tv, 3);
        sViewsWithIds.put(R.id.extra_weekly_boost_range_tv, 4);
        sViewsWithIds.put(R.id.extra_weekly_boost_title_divider, 5);
        sViewsWithIds.put(R.id.extra_weekly_boost_calendar_layout, 6);
        sViewsWithIds.put(R.id.extra_weekly_boost_calendar_view, 7);
        sViewsWithIds.put(R.id.extra_weekly_boost_quest_list, 8);
        // Slots 9 and 10 become the superclass's activity container and top container fields.
        sViewsWithIds.put(R.id.extra_weekly_boost_quest_ad_container, 9);
        sViewsWithIds.put(R.id.extra_weekly_boost_quest_ad_task_root, 10);
        sViewsWithIds.put(R.id.extra_weekly_boost_view_report_btn, 11);
        sViewsWithIds.put(R.id.extra_weekly_boost_view_report_btn_text, 12);
        sViewsWithIds.put(R.id.extra_weekly_boost_view_report_btn_right_img, 13);
        sViewsWithIds.put(R.id.extra_weekly_boost_quest_list_error_view, 14);
        sViewsWithIds.put(R.id.extra_weekly_boost_quest_lite_group, 15);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityWeeklyBoostQuestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 16 is one past the highest mapped slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityWeeklyBoostQuestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass's parameters: for example, slot 4, the range text,
        // comes before slot 3, the title text. Several parameters share a type, so a swap would
        // still compile and bind the wrong views.
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarLayout) bindings[6]
            , (com.haibin.calendarview.CalendarView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 1 is null when no header view is found, and the bind is then skipped.
        if (bindings[1] != null) {
            LayoutCommonHeaderBinding.bind((View) bindings[1]);
        }
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Cleared before setRootTag so that the binding tag stored next survives if root is this
        // same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings is true until the first pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it replaces the all-ones starting value.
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
        boolean variableSet = true;

        // Returns true for any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so a pass only resets the flag to 0, and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
