/*
 * Concrete binding for the config dialog layout. mapBindings gathers the root and 18 named child
 * views into a 19-slot array. The private constructor then passes them to
 * SwitchConfigDialogBinding in that constructor's parameter order, not in slot order. Its only
 * binding state is one dirty-flag long, which invalidateAll sets and executeBindings clears.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.switchboost.R;

public class SwitchConfigDialogBindingImpl extends SwitchConfigDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot in the bindings array. Slots 1 to 18 are all used, and
    // slot 0 holds the root.
    sViewsWithIds.put(R.id.switch_config_dialog_config_ap, 1);
    sViewsWithIds.put(R.id.switch_config_dialog_middle_line, 2);
    sViewsWithIds.put(R.id.switch_config_dialog_config_wifi, 3);
    sViewsWithIds.put(R.id.switch_config_dialog_config_ap_container, 4);
    sViewsWithIds.put(R.id.switch_config_dialog_open_ap, 5);
    sViewsWithIds.put(R.id.switch_config_dialog_ap_server_ip, 6);
    sViewsWithIds.put(R.id.switch_config_dialog_ap_port, 7);
    sViewsWithIds.put(R.id.switch_config_dialog_config_wifi_container, 8);
    sViewsWithIds.put(R.id.switch_config_dialog_config_wifi_container_root, 9);
    sViewsWithIds.put(R.id.switch_config_dialog_wifi_server_ip_tv, 10);
    sViewsWithIds.put(R.id.switch_config_dialog_wifi_server_port_tv, 11);
    sViewsWithIds.put(R.id.switch_config_dialog_nat_server_ip_tv, 12);
    sViewsWithIds.put(R.id.switch_config_dialog_subnet_mask_tv, 13);
    sViewsWithIds.put(R.id.switch_config_dialog_getway_tv, 14);
    sViewsWithIds.put(R.id.switch_config_dialog_preferred_dns_tv, 15);
    sViewsWithIds.put(R.id.switch_config_dialog_wifi_disconnect, 16);
    sViewsWithIds.put(R.id.switch_config_dialog_detailed_tutorial_tv, 17);
    sViewsWithIds.put(R.id.switch_config_dialog_close, 18);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public SwitchConfigDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the array size: the root in slot 0 plus 18 child slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private SwitchConfigDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's parameter order, so slots are taken out of
    // order. For example, the first argument, bindings[7], is the view with id
    // switch_config_dialog_ap_port, and the second, bindings[6], is
    // switch_config_dialog_ap_server_ip. If either the id list or the base parameters change, this
    // list must change with them. A mismatched slot either throws ClassCastException or quietly
    // assigns the wrong TextView.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[18]
        , (TextView) bindings[1]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[3]
        , (FrameLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[17]
        , (TextView) bindings[14]
        , (View) bindings[2]
        , (TextView) bindings[12]
        , (TextView) bindings[5]
        , (TextView) bindings[15]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[16]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        );
    // Slot 0 is the root ConstraintLayout. Its plain tag is cleared after mapping, and setRootTag
    // then links the root to this binding.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 marks a rebind as pending until executeBindings runs.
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
    // Returns true for every variableId and keeps nothing.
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
      // Resetting the flag to 0 is all the work done here, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
