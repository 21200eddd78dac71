/*
 * Gives the boost calendar screen typed access to its views and runs an empty binding cycle over
 * them. The static table assigns nine view ids to slots 2 to 10, and the public constructor has
 * mapBindings fill an 11-slot array. The private constructor casts each slot and passes it to the
 * superclass in that class's parameter order, takes the root LinearLayout from slot 0 and binds
 * the shared header from slot 1. With no variables or observed fields, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.extra.event.R;

public class ActivityBoostCalendarBindingImpl extends ActivityBoostCalendarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must equal the index the private constructor reads for that view.
        // A mismatch would hand the wrong view to a field, or throw ClassCastException when the
        // types differ.
        sViewsWithIds.put(R.id.extra_boost_calendar_calendarLayout, 2);
        sViewsWithIds.put(R.id.extra_boost_calendar_calendarView, 3);
        sViewsWithIds.put(R.id.extra_boost_calendar_rv_list, 4);
        sViewsWithIds.put(R.id.extra_event_header_day_tv, 5);
        sViewsWithIds.put(R.id.extra_event_header_day_unit_tv, 6);
        sViewsWithIds.put(R.id.extra_event_header_day_divider_view, 7);
        sViewsWithIds.put(R.id.extra_event_header_day_of_week, 8);
        sViewsWithIds.put(R.id.extra_event_look_boost_weekly_tv, 9);
        sViewsWithIds.put(R.id.extra_event_boost_calendar_tapList, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityBoostCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 covers slots 0 and 1, which are not in the id table, plus the nine mapped slots 2 to
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBoostCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarLayout) bindings[2]
            , (com.haibin.calendarview.CalendarView) bindings[3]
            , (com.zenlelix.rocket.extra.event.features.boostcalendar.view.CalendarLinearLayout) bindings[4]
            , (com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 1 is null when mapBindings finds no header view, so the header is bound only if it
        // is present.
        if (bindings[1] != null) {
            LayoutCommonHeaderBinding.bind((View) bindings[1]);
        }
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag so that, if root is this same view, the binding tag
        // stored next is not erased.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings is true until the first executeBindings pass
        // clears it.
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
            // No view takes a bound value, so a pass only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
