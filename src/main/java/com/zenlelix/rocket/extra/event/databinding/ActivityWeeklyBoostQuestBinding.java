/*
 * Holds typed, final references to the weekly boost quest screen's views. The protected
 * constructor receives 14 views after the binding component, root and local field count, forwards
 * those three to ViewDataBinding, and keeps 9 of the views as public fields. The calendar layout,
 * title background, title divider and the report button's image and text are accepted but not
 * stored. ActivityWeeklyBoostQuestBindingImpl supplies the views in this parameter order.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;

public abstract class ActivityWeeklyBoostQuestBinding extends ViewDataBinding {

    @NonNull
    public final CalendarView extraWeeklyBoostCalendarView;

    /**
     * The subclass fills this from slot 9, the view with id extra_weekly_boost_quest_ad_container.
     */
    @NonNull
    public final LinearLayout extraWeeklyBoostActivityContainer;

    /**
     * Likewise filled from slot 10, the extra_weekly_boost_quest_ad_task_root view.
     */
    @NonNull
    public final LinearLayout extraWeeklyBoostTopContainer;

    @NonNull
    public final RecyclerView extraWeeklyBoostQuestList;

    @NonNull
    public final CommonExtraErrorView extraWeeklyBoostQuestListErrorView;

    /**
     * A ConstraintLayout Group; its visibility carries to every view it references.
     */
    @NonNull
    public final Group extraWeeklyBoostQuestLiteGroup;

    @NonNull
    public final TextView extraWeeklyBoostQuestRangeTv;

    @NonNull
    public final TextView extraWeeklyBoostQuestTitleTv;

    /**
     * Typed only as View; the report button's image and text views are passed in beside it but not
     * kept.
     */
    @NonNull
    public final View extraWeeklyBoostViewReportBtn;

    protected ActivityWeeklyBoostQuestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CalendarLayout extraWeeklyBoostCalendarLayout, CalendarView extraWeeklyBoostCalendarView, LinearLayout extraWeeklyBoostActivityContainer, LinearLayout extraWeeklyBoostTopContainer, RecyclerView extraWeeklyBoostQuestList, CommonExtraErrorView extraWeeklyBoostQuestListErrorView, Group extraWeeklyBoostQuestLiteGroup, TextView extraWeeklyBoostQuestRangeTv, View extraWeeklyBoostTitleBgView, View extraWeeklyBoostTitleDivider, TextView extraWeeklyBoostQuestTitleTv, View extraWeeklyBoostViewReportBtn, ImageView extraWeeklyBoostViewReportBtnRightImg, TextView extraWeeklyBoostViewReportBtnText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.extraWeeklyBoostCalendarView = extraWeeklyBoostCalendarView;
        this.extraWeeklyBoostActivityContainer = extraWeeklyBoostActivityContainer;
        this.extraWeeklyBoostTopContainer = extraWeeklyBoostTopContainer;
        this.extraWeeklyBoostQuestList = extraWeeklyBoostQuestList;
        this.extraWeeklyBoostQuestListErrorView = extraWeeklyBoostQuestListErrorView;
        this.extraWeeklyBoostQuestLiteGroup = extraWeeklyBoostQuestLiteGroup;
        this.extraWeeklyBoostQuestRangeTv = extraWeeklyBoostQuestRangeTv;
        this.extraWeeklyBoostQuestTitleTv = extraWeeklyBoostQuestTitleTv;
        this.extraWeeklyBoostViewReportBtn = extraWeeklyBoostViewReportBtn;
    }

}
