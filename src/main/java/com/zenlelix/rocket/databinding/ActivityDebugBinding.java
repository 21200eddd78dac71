/*
 * Abstract data-binding base for activity_debug that exposes 23 views as public final typed
 * fields. A subclass finds the views and passes them to the protected constructor, which stores
 * each one exactly once. Callers then reach the views through these fields instead of calling
 * findViewById, and no field can later be pointed at a different view.
 */
package com.zenlelix.rocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Base binding of activity_debug: the views its Impl binds, in the Impl's constructor order.
 */
public abstract class ActivityDebugBinding extends ViewDataBinding {
    /**
     * The six level buttons come first in both the field list and the constructor, so a subclass
     * must pass them in this same order.
     */
    @NonNull public final RadioButton debugLevelAll;
    @NonNull public final RadioButton debugLevelDebug;
    @NonNull public final RadioButton debugLevelInfo;
    @NonNull public final RadioButton debugLevelOnline;
    @NonNull public final RadioButton debugLevelVerbose;
    @NonNull public final RadioButton debugLevelWarn;
    @NonNull public final Button appIdDebugUserDataAction;
    @NonNull public final Button btnCrash;
    @NonNull public final Button btnGmsLocal;
    @NonNull public final Button btnLog;
    @NonNull public final Button btnOpen;
    @NonNull public final Button btnTapboxSfi;
    @NonNull public final LinearLayout debugLevel;
    @NonNull public final RadioGroup debugLevelGroup;
    /**
     * All 23 constructor parameters are positional, so swapping two of the same type, such as the
     * EditTexts etInput and tvPid, still compiles but binds each field to the wrong view.
     */
    @NonNull public final Spinner sandboxSpinner;
    @NonNull public final EditText etInput;
    /**
     * tvPid is declared as an EditText, so it accepts typed input despite its prefix.
     */
    @NonNull public final EditText tvPid;
    @NonNull public final SwitchMaterial debugSwitch;
    /**
     * tvCheckOverlays is typed as a Button, not as a TextView.
     */
    @NonNull public final Button tvCheckOverlays;
    @NonNull public final TextView tvDebugIdToken;
    @NonNull public final TextView tvDebugPushInstallationIdId;
    @NonNull public final TextView tvSdk;
    @NonNull public final TextView tvVersion;

    /**
     * _localFieldCount is handed unchanged to ViewDataBinding and sets how many observable fields
     * it tracks; the views follow in field order.
     */
    protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton debugLevelAll, RadioButton debugLevelDebug, RadioButton debugLevelInfo,
            RadioButton debugLevelOnline, RadioButton debugLevelVerbose, RadioButton debugLevelWarn,
            Button appIdDebugUserDataAction, Button btnCrash, Button btnGmsLocal, Button btnLog,
            Button btnOpen, Button btnTapboxSfi, LinearLayout debugLevel, RadioGroup debugLevelGroup,
            Spinner sandboxSpinner, EditText etInput, EditText tvPid, SwitchMaterial debugSwitch,
            Button tvCheckOverlays, TextView tvDebugIdToken, TextView tvDebugPushInstallationIdId,
            TextView tvSdk, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugLevelAll = debugLevelAll;
        this.debugLevelDebug = debugLevelDebug;
        this.debugLevelInfo = debugLevelInfo;
        this.debugLevelOnline = debugLevelOnline;
        this.debugLevelVerbose = debugLevelVerbose;
        this.debugLevelWarn = debugLevelWarn;
        this.appIdDebugUserDataAction = appIdDebugUserDataAction;
        this.btnCrash = btnCrash;
        this.btnGmsLocal = btnGmsLocal;
        this.btnLog = btnLog;
        this.btnOpen = btnOpen;
        this.btnTapboxSfi = btnTapboxSfi;
        this.debugLevel = debugLevel;
        this.debugLevelGroup = debugLevelGroup;
        this.sandboxSpinner = sandboxSpinner;
        this.etInput = etInput;
        this.tvPid = tvPid;
        this.debugSwitch = debugSwitch;
        this.tvCheckOverlays = tvCheckOverlays;
        this.tvDebugIdToken = tvDebugIdToken;
        this.tvDebugPushInstallationIdId = tvDebugPushInstallationIdId;
        this.tvSdk = tvSdk;
        this.tvVersion = tvVersion;
    }
}
