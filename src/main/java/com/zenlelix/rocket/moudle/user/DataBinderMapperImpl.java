/*
 * Resolves layout resource ids and root-view tags of the user module into concrete binding classes
 * for the data binding runtime. A layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP; getDataBinder then checks the root view's tag against the string
 * expected for that layout and builds the matching binding, or throws on a mismatch. getLayoutId
 * goes the other way, from tag string to layout id, and convertBrIdToString names variable ids.
 * collectDependencies lists the mappers of the libraries and modules this one builds on, so
 * layouts not handled here can be resolved there.
 */
package com.zenlelix.rocket.moudle.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.user.databinding.UserActivityMessageCenterBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserActivityPersonalSettingBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserActivityWebpageTaptapBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserDialogFrozenActivateBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentMineBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentMineIoBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentOffcialMessageBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentOfficialNewsBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentTransactionsBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserItemOfficialMessageBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserItemOfficialNewsBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserItemTransactionBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserLayoutUserHeaderInfoViewBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserLayoutUserInfoCardBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserLayoutUserInfoCardIoBindingImpl;
import com.zenlelix.rocket.moudle.user.databinding.UserModuleActivitySettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 16; they start at 1 because SparseIntArray.get returns 0 for a
   * missing key, so 0 means the layout is not one of these.
   */
  private static final int LAYOUT_USERACTIVITYMESSAGECENTER = 1;

  private static final int LAYOUT_USERACTIVITYPERSONALSETTING = 2;

  private static final int LAYOUT_USERACTIVITYWEBPAGETAPTAP = 3;

  private static final int LAYOUT_USERDIALOGFROZENACTIVATE = 4;

  private static final int LAYOUT_USERFRAGMENTMINE = 5;

  private static final int LAYOUT_USERFRAGMENTMINEIO = 6;

  private static final int LAYOUT_USERFRAGMENTOFFCIALMESSAGE = 7;

  private static final int LAYOUT_USERFRAGMENTOFFICIALNEWS = 8;

  private static final int LAYOUT_USERFRAGMENTTRANSACTIONS = 9;

  private static final int LAYOUT_USERITEMOFFICIALMESSAGE = 10;

  private static final int LAYOUT_USERITEMOFFICIALNEWS = 11;

  private static final int LAYOUT_USERITEMTRANSACTION = 12;

  private static final int LAYOUT_USERLAYOUTUSERHEADERINFOVIEW = 13;

  private static final int LAYOUT_USERLAYOUTUSERINFOCARD = 14;

  private static final int LAYOUT_USERLAYOUTUSERINFOCARDIO = 15;

  private static final int LAYOUT_USERMODULEACTIVITYSETTING = 16;

  /**
   * Keyed by R.layout id with the local number as value, sized for the sixteen entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Adding a layout needs a constant above, an entry here, a case in getDataBinder and a tag
    // entry in InnerLayoutIdLookup; missing any one leaves the layout unresolved or throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_message_center, LAYOUT_USERACTIVITYMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_personal_setting, LAYOUT_USERACTIVITYPERSONALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_webpage_taptap, LAYOUT_USERACTIVITYWEBPAGETAPTAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_dialog_frozen_activate, LAYOUT_USERDIALOGFROZENACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_mine, LAYOUT_USERFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_mine_io, LAYOUT_USERFRAGMENTMINEIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_offcial_message, LAYOUT_USERFRAGMENTOFFCIALMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_official_news, LAYOUT_USERFRAGMENTOFFICIALNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_transactions, LAYOUT_USERFRAGMENTTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_item_official_message, LAYOUT_USERITEMOFFICIALMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_item_official_news, LAYOUT_USERITEMOFFICIALNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_item_transaction, LAYOUT_USERITEMTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_layout_user_header_info_view, LAYOUT_USERLAYOUTUSERHEADERINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_layout_user_info_card, LAYOUT_USERLAYOUTUSERINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_layout_user_info_card_io, LAYOUT_USERLAYOUTUSERINFOCARDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_module_activity_setting, LAYOUT_USERMODULEACTIVITYSETTING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.taptap.compat.download.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.module.extra.all.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.user.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.user_fragment_mine gives 5, while a layout id from another module
    // gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout belongs elsewhere, so the method falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here expects its root to carry the tag string; a view without a tag
      // cannot be matched and fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact string for its layout. For local number 5, the
      // tag layout/user_fragment_mine_0 builds UserFragmentMineBindingImpl, while any other tag,
      // even layout/user_fragment_mine_io_0, throws IllegalArgumentException with the received tag
      // in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYMESSAGECENTER: {
          if ("layout/user_activity_message_center_0".equals(tag)) {
            return new UserActivityMessageCenterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_message_center is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYPERSONALSETTING: {
          if ("layout/user_activity_personal_setting_0".equals(tag)) {
            return new UserActivityPersonalSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_personal_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYWEBPAGETAPTAP: {
          if ("layout/user_activity_webpage_taptap_0".equals(tag)) {
            return new UserActivityWebpageTaptapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_webpage_taptap is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDIALOGFROZENACTIVATE: {
          if ("layout/user_dialog_frozen_activate_0".equals(tag)) {
            return new UserDialogFrozenActivateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_frozen_activate is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTMINE: {
          if ("layout/user_fragment_mine_0".equals(tag)) {
            return new UserFragmentMineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTMINEIO: {
          if ("layout/user_fragment_mine_io_0".equals(tag)) {
            return new UserFragmentMineIoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_mine_io is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTOFFCIALMESSAGE: {
          if ("layout/user_fragment_offcial_message_0".equals(tag)) {
            return new UserFragmentOffcialMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_offcial_message is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTOFFICIALNEWS: {
          if ("layout/user_fragment_official_news_0".equals(tag)) {
            return new UserFragmentOfficialNewsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_official_news is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTTRANSACTIONS: {
          if ("layout/user_fragment_transactions_0".equals(tag)) {
            return new UserFragmentTransactionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_transactions is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMOFFICIALMESSAGE: {
          if ("layout/user_item_official_message_0".equals(tag)) {
            return new UserItemOfficialMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_official_message is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMOFFICIALNEWS: {
          if ("layout/user_item_official_news_0".equals(tag)) {
            return new UserItemOfficialNewsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_official_news is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMTRANSACTION: {
          if ("layout/user_item_transaction_0".equals(tag)) {
            return new UserItemTransactionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLAYOUTUSERHEADERINFOVIEW: {
          if ("layout/user_layout_user_header_info_view_0".equals(tag)) {
            return new UserLayoutUserHeaderInfoViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_layout_user_header_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLAYOUTUSERINFOCARD: {
          if ("layout/user_layout_user_info_card_0".equals(tag)) {
            return new UserLayoutUserInfoCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_layout_user_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLAYOUTUSERINFOCARDIO: {
          if ("layout/user_layout_user_info_card_io_0".equals(tag)) {
            return new UserLayoutUserInfoCardIoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_layout_user_info_card_io is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODULEACTIVITYSETTING: {
          if ("layout/user_module_activity_setting_0".equals(tag)) {
            return new UserModuleActivitySettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_module_activity_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from the lookup table; every known id either
    // returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the value meaning no layout.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string; an unknown tag also ends as 0 on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays give null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for presence.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This mapper builds no binding from a view array, so every call that gets past the tag check
    // ends here with null.
    return null;
  }

  /**
   * Holds names for variable ids 0 to 2 read by convertBrIdToString; as a nested holder class it
   * is initialised on first access to sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; it covers the same sixteen layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, so any tag getLayoutId resolves also has a case in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key must match, character for character, the string getDataBinder compares for the
      // same layout, or the two methods would disagree about a view.
      sKeys.put("layout/user_activity_message_center_0", com.zenlelix.rocket.moudle.user.R.layout.user_activity_message_center);
      sKeys.put("layout/user_activity_personal_setting_0", com.zenlelix.rocket.moudle.user.R.layout.user_activity_personal_setting);
      sKeys.put("layout/user_activity_webpage_taptap_0", com.zenlelix.rocket.moudle.user.R.layout.user_activity_webpage_taptap);
      sKeys.put("layout/user_dialog_frozen_activate_0", com.zenlelix.rocket.moudle.user.R.layout.user_dialog_frozen_activate);
      sKeys.put("layout/user_fragment_mine_0", com.zenlelix.rocket.moudle.user.R.layout.user_fragment_mine);
      sKeys.put("layout/user_fragment_mine_io_0", com.zenlelix.rocket.moudle.user.R.layout.user_fragment_mine_io);
      sKeys.put("layout/user_fragment_offcial_message_0", com.zenlelix.rocket.moudle.user.R.layout.user_fragment_offcial_message);
      sKeys.put("layout/user_fragment_official_news_0", com.zenlelix.rocket.moudle.user.R.layout.user_fragment_official_news);
      sKeys.put("layout/user_fragment_transactions_0", com.zenlelix.rocket.moudle.user.R.layout.user_fragment_transactions);
      sKeys.put("layout/user_item_official_message_0", com.zenlelix.rocket.moudle.user.R.layout.user_item_official_message);
      sKeys.put("layout/user_item_official_news_0", com.zenlelix.rocket.moudle.user.R.layout.user_item_official_news);
      sKeys.put("layout/user_item_transaction_0", com.zenlelix.rocket.moudle.user.R.layout.user_item_transaction);
      sKeys.put("layout/user_layout_user_header_info_view_0", com.zenlelix.rocket.moudle.user.R.layout.user_layout_user_header_info_view);
      sKeys.put("layout/user_layout_user_info_card_0", com.zenlelix.rocket.moudle.user.R.layout.user_layout_user_info_card);
      sKeys.put("layout/user_layout_user_info_card_io_0", com.zenlelix.rocket.moudle.user.R.layout.user_layout_user_info_card_io);
      sKeys.put("layout/user_module_activity_setting_0", com.zenlelix.rocket.moudle.user.R.layout.user_module_activity_setting);
    }
  }
}
