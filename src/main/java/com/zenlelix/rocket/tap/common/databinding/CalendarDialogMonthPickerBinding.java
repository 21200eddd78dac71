/*
 * View binding for the month-picker dialog layout: inflate inflates the layout and passes the root
 * to bind, which looks up each required view by id and keeps it as a field. bind checks the views
 * in a fixed order and stops at the first missing one, throwing a NullPointerException that names
 * that id's resource. A binding is therefore built only when all six views are present, and the
 * root must be a LinearLayout.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlelix.rocket.tap.common.R;

/**
 * Month picker sheet: the year row with its previous/next buttons, one pager page per year, and the cancel and confirm buttons.
 */
public final class CalendarDialogMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final AppCompatImageView btnPrevYear;

  @NonNull
  public final AppCompatImageView btnNextYear;

  @NonNull
  public final ViewPager2 pagerMonth;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private CalendarDialogMonthPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvYear,
      @NonNull AppCompatImageView btnPrevYear,
      @NonNull AppCompatImageView btnNextYear,
      @NonNull ViewPager2 pagerMonth,
      @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvYear = tvYear;
    this.btnPrevYear = btnPrevYear;
    this.btnNextYear = btnNextYear;
    this.pagerMonth = pagerMonth;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand below; attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.calendar_dialog_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogMonthPickerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        // Jumps past the return to the throw below, so the later views are not looked up.
        break missingId;
      }

      id = R.id.btn_prev_year;
      AppCompatImageView btnPrevYear = rootView.findViewById(id);
      if (btnPrevYear == null) {
        break missingId;
      }

      id = R.id.btn_next_year;
      AppCompatImageView btnNextYear = rootView.findViewById(id);
      if (btnNextYear == null) {
        break missingId;
      }

      id = R.id.pager_month;
      ViewPager2 pagerMonth = rootView.findViewById(id);
      if (pagerMonth == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CalendarDialogMonthPickerBinding((LinearLayout) rootView, tvYear, btnPrevYear, btnNextYear, pagerMonth, btnCancel, btnConfirm);
    }
    // getResourceName gives the full package:type/entry name; when the year text is missing, for
    // example, the message ends in id/tv_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
