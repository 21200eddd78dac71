/*
 * Resolves view bindings for this module's 26 layouts and converts between layout tags, layout ids
 * and binding-variable names. A layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to a case number
 * from 1 to 26. The switch in getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the matching binding class. getLayoutId runs the
 * reverse path, from tag to layout id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. collectDependencies returns the mappers of four other modules, so layouts missing
 * from these tables can be resolved there.
 */
package com.zenlelix.rocket.extra.event;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.event.databinding.ActivityBoostCalendarBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ActivityHotRecommendV2BindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ActivityLoginDailyBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ActivityWeeklyBoostQuestBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.EventActivityRewardVideoBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.FragmentWelfareBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimeBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimePosterBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameReadyBoostBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListFooterBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListHeaderBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemLoginDailyBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemLoginDailyGetRewardBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemWelfareEventBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemWelfareTaskBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutBoostCalendarEmptyTodayViewBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutBoostCalendarHeaderTitleBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutBoostCalendarStateViewBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutHotRecommendEmptyViewBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutHotRecommendExtraViewBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutHotRecommendHeaderBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutRewardInfoBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutSwitchTaskGameDialogBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutTaskInfoViewBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.ItemWeeklyBoostQuestBindingImpl;
import com.zenlelix.rocket.extra.event.databinding.LayoutWelfareEmptyViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups in this mapper answer null or 0 for input they do not recognise instead of throwing. The
 * only errors come from a known layout whose root view has a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * These are the case numbers for the switch in getDataBinder. They run from 1 to 26 with no gaps
   * or repeats, and none may be 0, because SparseIntArray.get reports a missing key as 0. A new
   * layout needs four matching additions: a fresh number here, a put in the static block below, a
   * case in the switch, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYBOOSTCALENDAR = 1;

  private static final int LAYOUT_ACTIVITYHOTRECOMMENDV2 = 2;

  private static final int LAYOUT_ACTIVITYLOGINDAILY = 3;

  private static final int LAYOUT_ACTIVITYWEEKLYBOOSTQUEST = 4;

  private static final int LAYOUT_EVENTACTIVITYREWARDVIDEO = 5;

  private static final int LAYOUT_FRAGMENTWELFARE = 6;

  private static final int LAYOUT_ITEMBOOSTCALENDARGAMEBOOSTTIME = 7;

  private static final int LAYOUT_ITEMBOOSTCALENDARGAMEBOOSTTIMEPOSTER = 8;

  private static final int LAYOUT_ITEMBOOSTCALENDARGAMEREADYBOOST = 9;

  private static final int LAYOUT_ITEMBOOSTCALENDARLISTFOOTER = 10;

  private static final int LAYOUT_ITEMBOOSTCALENDARLISTHEADER = 11;

  private static final int LAYOUT_ITEMLOGINDAILY = 12;

  private static final int LAYOUT_ITEMLOGINDAILYGETREWARD = 13;

  private static final int LAYOUT_ITEMWELFAREEVENT = 14;

  private static final int LAYOUT_ITEMWELFARETASK = 15;

  private static final int LAYOUT_LAYOUTBOOSTCALENDAREMPTYTODAYVIEW = 16;

  private static final int LAYOUT_LAYOUTBOOSTCALENDARHEADERTITLE = 17;

  private static final int LAYOUT_LAYOUTBOOSTCALENDARSTATEVIEW = 18;

  private static final int LAYOUT_LAYOUTHOTRECOMMENDEMPTYVIEW = 19;

  private static final int LAYOUT_LAYOUTHOTRECOMMENDEXTRAVIEW = 20;

  private static final int LAYOUT_LAYOUTHOTRECOMMENDHEADER = 21;

  private static final int LAYOUT_LAYOUTREWARDINFO = 22;

  private static final int LAYOUT_LAYOUTSWITCHTASKGAMEDIALOG = 23;

  private static final int LAYOUT_LAYOUTTASKINFOVIEW = 24;

  private static final int LAYOUT_ITEMWEEKLYBOOSTQUEST = 25;

  private static final int LAYOUT_LAYOUTWELFAREEMPTYVIEW = 26;

  /**
   * Maps each R.layout id to the small case number used by the switch in getDataBinder. The
   * capacity of 26 equals the number of entries. Each value must stay unique and above 0, because
   * 0 is the "not found" result.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each put pairs a layout resource id with its case number. If two resource ids shared one
    // number, they would share one case, and the tag test in that case would reject the views of
    // one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_boost_calendar, LAYOUT_ACTIVITYBOOSTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hot_recommend_v2, LAYOUT_ACTIVITYHOTRECOMMENDV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_daily, LAYOUT_ACTIVITYLOGINDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weekly_boost_quest, LAYOUT_ACTIVITYWEEKLYBOOSTQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_activity_reward_video, LAYOUT_EVENTACTIVITYREWARDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welfare, LAYOUT_FRAGMENTWELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boost_calendar_game_boost_time, LAYOUT_ITEMBOOSTCALENDARGAMEBOOSTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boost_calendar_game_boost_time_poster, LAYOUT_ITEMBOOSTCALENDARGAMEBOOSTTIMEPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boost_calendar_game_ready_boost, LAYOUT_ITEMBOOSTCALENDARGAMEREADYBOOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boost_calendar_list_footer, LAYOUT_ITEMBOOSTCALENDARLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boost_calendar_list_header, LAYOUT_ITEMBOOSTCALENDARLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_login_daily, LAYOUT_ITEMLOGINDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_login_daily_get_reward, LAYOUT_ITEMLOGINDAILYGETREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_welfare_event, LAYOUT_ITEMWELFAREEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_welfare_task, LAYOUT_ITEMWELFARETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_boost_calendar_empty_today_view, LAYOUT_LAYOUTBOOSTCALENDAREMPTYTODAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_boost_calendar_header_title, LAYOUT_LAYOUTBOOSTCALENDARHEADERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_boost_calendar_state_view, LAYOUT_LAYOUTBOOSTCALENDARSTATEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_recommend_empty_view, LAYOUT_LAYOUTHOTRECOMMENDEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_recommend_extra_view, LAYOUT_LAYOUTHOTRECOMMENDEXTRAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_recommend_header, LAYOUT_LAYOUTHOTRECOMMENDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reward_info, LAYOUT_LAYOUTREWARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_switch_task_game_dialog, LAYOUT_LAYOUTSWITCHTASKGAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_task_info_view, LAYOUT_LAYOUTTASKINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weekly_boost_quest, LAYOUT_ITEMWEEKLYBOOSTQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_welfare_empty_view, LAYOUT_LAYOUTWELFAREEMPTYVIEW);
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.item_login_daily looks
   * up case 12, the view's tag must be exactly "layout/item_login_daily_0", and an
   * ItemLoginDailyBindingImpl is returned. For the same id, a view tagged
   * "layout/item_welfare_task_0" throws IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. A layout that is not in the table therefore
    // yields 0 and goes straight to the null return without its tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from unrelated layouts may be
      // untagged. For the 26 layouts here, an untagged root is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number from 1 to 26 has a case, and each case either returns a binding or throws, so
      // for a known layout control never leaves the switch. Each comparison calls equals on the
      // string literal, so a tag that is not a String fails the test and reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOSTCALENDAR: {
          if ("layout/activity_boost_calendar_0".equals(tag)) {
            return new ActivityBoostCalendarBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated from a different layout can
          // be traced from the exception alone.
          throw new IllegalArgumentException("The tag for activity_boost_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTRECOMMENDV2: {
          if ("layout/activity_hot_recommend_v2_0".equals(tag)) {
            return new ActivityHotRecommendV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hot_recommend_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINDAILY: {
          if ("layout/activity_login_daily_0".equals(tag)) {
            return new ActivityLoginDailyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_daily is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEEKLYBOOSTQUEST: {
          if ("layout/activity_weekly_boost_quest_0".equals(tag)) {
            return new ActivityWeeklyBoostQuestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weekly_boost_quest is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTACTIVITYREWARDVIDEO: {
          if ("layout/event_activity_reward_video_0".equals(tag)) {
            return new EventActivityRewardVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_activity_reward_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELFARE: {
          if ("layout/fragment_welfare_0".equals(tag)) {
            return new FragmentWelfareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welfare is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOSTCALENDARGAMEBOOSTTIME: {
          if ("layout/item_boost_calendar_game_boost_time_0".equals(tag)) {
            return new ItemBoostCalendarGameBoostTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_boost_calendar_game_boost_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOSTCALENDARGAMEBOOSTTIMEPOSTER: {
          if ("layout/item_boost_calendar_game_boost_time_poster_0".equals(tag)) {
            return new ItemBoostCalendarGameBoostTimePosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_boost_calendar_game_boost_time_poster is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOSTCALENDARGAMEREADYBOOST: {
          if ("layout/item_boost_calendar_game_ready_boost_0".equals(tag)) {
            return new ItemBoostCalendarGameReadyBoostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_boost_calendar_game_ready_boost is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOSTCALENDARLISTFOOTER: {
          if ("layout/item_boost_calendar_list_footer_0".equals(tag)) {
            return new ItemBoostCalendarListFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_boost_calendar_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOSTCALENDARLISTHEADER: {
          if ("layout/item_boost_calendar_list_header_0".equals(tag)) {
            return new ItemBoostCalendarListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_boost_calendar_list_header is invalid. Received: " + tag);
        }
        // Case 12 is the worked example above: only the exact tag "layout/item_login_daily_0"
        // builds this binding.
        case  LAYOUT_ITEMLOGINDAILY: {
          if ("layout/item_login_daily_0".equals(tag)) {
            return new ItemLoginDailyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_daily is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGINDAILYGETREWARD: {
          if ("layout/item_login_daily_get_reward_0".equals(tag)) {
            return new ItemLoginDailyGetRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_daily_get_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWELFAREEVENT: {
          if ("layout/item_welfare_event_0".equals(tag)) {
            return new ItemWelfareEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_welfare_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWELFARETASK: {
          if ("layout/item_welfare_task_0".equals(tag)) {
            return new ItemWelfareTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_welfare_task is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOSTCALENDAREMPTYTODAYVIEW: {
          if ("layout/layout_boost_calendar_empty_today_view_0".equals(tag)) {
            return new LayoutBoostCalendarEmptyTodayViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_boost_calendar_empty_today_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOSTCALENDARHEADERTITLE: {
          if ("layout/layout_boost_calendar_header_title_0".equals(tag)) {
            return new LayoutBoostCalendarHeaderTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_boost_calendar_header_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOSTCALENDARSTATEVIEW: {
          if ("layout/layout_boost_calendar_state_view_0".equals(tag)) {
            return new LayoutBoostCalendarStateViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_boost_calendar_state_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTRECOMMENDEMPTYVIEW: {
          if ("layout/layout_hot_recommend_empty_view_0".equals(tag)) {
            return new LayoutHotRecommendEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hot_recommend_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTRECOMMENDEXTRAVIEW: {
          if ("layout/layout_hot_recommend_extra_view_0".equals(tag)) {
            return new LayoutHotRecommendExtraViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hot_recommend_extra_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTRECOMMENDHEADER: {
          if ("layout/layout_hot_recommend_header_0".equals(tag)) {
            return new LayoutHotRecommendHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hot_recommend_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREWARDINFO: {
          if ("layout/layout_reward_info_0".equals(tag)) {
            return new LayoutRewardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reward_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSWITCHTASKGAMEDIALOG: {
          if ("layout/layout_switch_task_game_dialog_0".equals(tag)) {
            return new LayoutSwitchTaskGameDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_switch_task_game_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTASKINFOVIEW: {
          if ("layout/layout_task_info_view_0".equals(tag)) {
            return new LayoutTaskInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_task_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEEKLYBOOSTQUEST: {
          if ("layout/item_weekly_boost_quest_0".equals(tag)) {
            return new ItemWeeklyBoostQuestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_weekly_boost_quest is invalid. Received: " + tag);
        }
        // This is the last case, number 26. A layout added to the lookup without its own case here
        // would fall out of the switch, so its views would return null even though the table knows
        // them.
        case  LAYOUT_LAYOUTWELFAREEMPTYVIEW: {
          if ("layout/layout_welfare_empty_view_0".equals(tag)) {
            return new LayoutWelfareEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_welfare_empty_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every known id
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Variant that takes several root views for one layout. A null or empty array returns null
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. A known layout whose first view has a tag therefore ends at the
      // null return, while one whose first view is untagged has already thrown above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag, and InnerLayoutIdLookup is never
    // touched.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_welfare_0" returns R.layout.fragment_welfare. A tag from another
    // module, or one with a different suffix such as "_1", is not a key and gives 0. The Integer
    // is unboxed only after the null check, which is what keeps a missing key from throwing
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, and it gives "_all", matching BR._all. SparseArray.get returns null for
    // any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below. A new list and new mapper instances are
    // created on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A layout owned by one of these modules gives 0 in INTERNAL_LAYOUT_ID_LOOKUP and null from
    // getDataBinder here, so it has to be resolved by its own mapper in this list.
    result.add(new com.taptap.compat.download.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class is for the id-to-name table. As a nested class it is initialised on first
   * use, so the table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // This single entry must stay in step with BR._all; the capacity of 1 matches it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * This holder for the tag-to-layout-id table is loaded on the first getLayoutId call with a
   * non-null tag. Its 26 keys must match the tag literals tested in getDataBinder character for
   * character. Otherwise getLayoutId and getDataBinder would disagree about which views belong to
   * this module.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key is "layout/", then the layout name, then "_0". The map is the inverse of the tag
      // checks in getDataBinder, from tag back to resource id.
      sKeys.put("layout/activity_boost_calendar_0", R.layout.activity_boost_calendar);
      sKeys.put("layout/activity_hot_recommend_v2_0", R.layout.activity_hot_recommend_v2);
      sKeys.put("layout/activity_login_daily_0", R.layout.activity_login_daily);
      sKeys.put("layout/activity_weekly_boost_quest_0", R.layout.activity_weekly_boost_quest);
      sKeys.put("layout/event_activity_reward_video_0", R.layout.event_activity_reward_video);
      sKeys.put("layout/fragment_welfare_0", R.layout.fragment_welfare);
      sKeys.put("layout/item_boost_calendar_game_boost_time_0", R.layout.item_boost_calendar_game_boost_time);
      sKeys.put("layout/item_boost_calendar_game_boost_time_poster_0", R.layout.item_boost_calendar_game_boost_time_poster);
      sKeys.put("layout/item_boost_calendar_game_ready_boost_0", R.layout.item_boost_calendar_game_ready_boost);
      sKeys.put("layout/item_boost_calendar_list_footer_0", R.layout.item_boost_calendar_list_footer);
      sKeys.put("layout/item_boost_calendar_list_header_0", R.layout.item_boost_calendar_list_header);
      sKeys.put("layout/item_login_daily_0", R.layout.item_login_daily);
      sKeys.put("layout/item_login_daily_get_reward_0", R.layout.item_login_daily_get_reward);
      sKeys.put("layout/item_welfare_event_0", R.layout.item_welfare_event);
      sKeys.put("layout/item_welfare_task_0", R.layout.item_welfare_task);
      sKeys.put("layout/layout_boost_calendar_empty_today_view_0", R.layout.layout_boost_calendar_empty_today_view);
      sKeys.put("layout/layout_boost_calendar_header_title_0", R.layout.layout_boost_calendar_header_title);
      sKeys.put("layout/layout_boost_calendar_state_view_0", R.layout.layout_boost_calendar_state_view);
      sKeys.put("layout/layout_hot_recommend_empty_view_0", R.layout.layout_hot_recommend_empty_view);
      sKeys.put("layout/layout_hot_recommend_extra_view_0", R.layout.layout_hot_recommend_extra_view);
      sKeys.put("layout/layout_hot_recommend_header_0", R.layout.layout_hot_recommend_header);
      sKeys.put("layout/layout_reward_info_0", R.layout.layout_reward_info);
      sKeys.put("layout/layout_switch_task_game_dialog_0", R.layout.layout_switch_task_game_dialog);
      sKeys.put("layout/layout_task_info_view_0", R.layout.layout_task_info_view);
      sKeys.put("layout/item_weekly_boost_quest_0", R.layout.item_weekly_boost_quest);
      // This is the last of the 26 entries, the same count as INTERNAL_LAYOUT_ID_LOOKUP. Every
      // layout with a case in the switch can therefore also be found from its tag.
      sKeys.put("layout/layout_welfare_empty_view_0", R.layout.layout_welfare_empty_view);
    }
  }
}
