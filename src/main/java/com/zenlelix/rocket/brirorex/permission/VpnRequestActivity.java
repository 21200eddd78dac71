/*
 * Gets the user's VPN permission before a boost starts. Launcher.start packs the token, game id,
 * local flag, region and package into the intent, and onCreate reads them back. The activity then
 * asks for the permission right away or, on a locked screen, after the next unlock. On approval it
 * starts the local or the regular booster with those values; on refusal it reports a VPN error to
 * each live booster listener. It finishes in both cases.
 */
package com.zenlelix.rocket.brirorex.permission;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenlelix.rocket.brirorex.BriroRex;
import com.zenlelix.rocket.brirorex.listener.BoosterError;
import com.zenlelix.rocket.brirorex.listener.BoosterListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class VpnRequestActivity extends AppCompatActivity {
    /**
     * Static entry point; the private constructor is reached through the marker overload.
     */
    public static final Launcher Companion = new Launcher(null);
    private long gameId;
    /**
     * Chooses which start call runs on approval; regionId and gamePackage are passed only on the
     * local path.
     */
    private boolean isLocal;
    private String regionId;
    private BroadcastReceiver unlockReceiver;
    private String userToken;

    private final void requestVpnPermission() {
        // prepare returns null when permission is already granted; the result is then fed straight
        // to onActivityResult as RESULT_OK (-1) under request code 1, so both paths end in the
        // same handler.
        Intent prepare = VpnService.prepare(this);
        if (prepare == null) {
            onActivityResult(1, -1, null);
        } else {
            startActivityForResult(prepare, 1);
        }
    }

    /**
     * Lets the anonymous unlock receiver reach the private request method.
     */
    public static final void triggerVpnRequest(VpnRequestActivity activity) {
        activity.requestVpnPermission();
    }

    public VpnRequestActivity() {
        // Empty strings keep these fields non-null before onCreate fills them.
        String str = "";
        this.userToken = str;
        this.regionId = str;
        this.gamePackage = str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == -1) {
                if (!this.isLocal) {
                    BriroRex.INSTANCE.startGameBooster(this, this.userToken, this.gameId);
                } else {
                    BriroRex.INSTANCE.startLocalGameBooster(this, this.userToken, this.gameId, this.gamePackage, this.regionId);
                }
            } else {
                // Listeners are held through weak references, and ones already cleared are
                // skipped.
                Iterable boosterListeners = BriroRex.INSTANCE.getBoosterListener$brirorex_release();
                if (boosterListeners != null) {
                    for (WeakReference reference : (Iterable<WeakReference>) boosterListeners) {
                        BoosterListener boosterListener = (BoosterListener) reference.get();
                        if (boosterListener != null) {
                            BoosterListener.DefaultImpls.onBoostError$default(boosterListener, BoosterError.VpnError, null, 2, null);
                        }
                    }
                }
            }
            // Finishes after either outcome, so the activity lives for a single request.
            finish();
            return;
        }
        // Request codes other than 1 go to the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private String gamePackage;

    @Override // android.app.Activity, androidx.fragment.app.FragmentActivity
    protected void onCreate(Bundle bundle) {
        int i = getApplicationInfo().targetSdkVersion;
        // Temporarily lower the target SDK on Android 8.0 while the activity is created
        if (Build.VERSION.SDK_INT == 26 && getApplicationInfo().targetSdkVersion > 26) {
            getApplicationInfo().targetSdkVersion = 26;
        }
        super.onCreate(bundle);
        // Restoring right after super.onCreate limits the lowered value to the superclass's
        // creation work.
        getApplicationInfo().targetSdkVersion = i;
        String stringExtra = getIntent().getStringExtra("userToken");
        // Missing string extras become empty strings, and a missing gameId becomes 0.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.userToken = stringExtra;
        this.gameId = getIntent().getLongExtra("gameId", 0);
        String stringExtra2 = getIntent().getStringExtra("regionId");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.regionId = stringExtra2;
        String stringExtra3 = getIntent().getStringExtra("gamePackage");
        if (stringExtra3 == null) {
            stringExtra3 = "";
        }
        this.gamePackage = stringExtra3;
        this.isLocal = getIntent().getBooleanExtra("isLocal", false);
        KeyguardManager keyguardManager = ContextCompat.getSystemService(this, KeyguardManager.class);
        // With no KeyguardManager or an unlocked screen, the request goes out immediately.
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked()) {
            requestVpnPermission();
            return;
        }
        // Wait until the device is unlocked before asking for the VPN permission
        this.unlockReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                VpnRequestActivity.triggerVpnRequest(VpnRequestActivity.this);
            }
        };
        // USER_PRESENT is broadcast when the user unlocks the device.
        registerReceiver(this.unlockReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.unlockReceiver;
        // The receiver is set only on the locked-screen path, hence the null check.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    public static final class Launcher {

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The extra keys here must match those read in onCreate; a mismatched key falls back to
         * its default there.
         */
        public final void start(Activity activity, String token, long gameId, boolean isLocal, String gamePackage, String regionId) {
            Intrinsics.checkParameterIsNotNull(activity, "context");
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intrinsics.checkParameterIsNotNull(gamePackage, "gamePackage");
            Intrinsics.checkParameterIsNotNull(regionId, "regionId");
            Intent intent = new Intent(activity, VpnRequestActivity.class);
            intent.putExtra("userToken", token);
            intent.putExtra("gameId", gameId);
            intent.putExtra("isLocal", isLocal);
            intent.putExtra("regionId", regionId);
            intent.putExtra("gamePackage", gamePackage);
            activity.startActivity(intent);
        }
    }
}
