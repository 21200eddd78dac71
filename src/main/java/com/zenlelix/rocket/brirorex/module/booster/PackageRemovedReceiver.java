/*
 * Watches for app uninstalls on behalf of a host Service and runs a callback when a package in the
 * current booster profile is removed. The constructor registers the receiver with the service at
 * once, so it listens from creation until unregister is called. onReceive takes the package name
 * from the broadcast's data URI and ignores removals that are part of an update. It checks the
 * name against the profile's package list before invoking the callback.
 */
package com.zenlelix.rocket.brirorex.module.booster;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.zenlelix.rocket.brirorex.booster.BoosterRepository;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class PackageRemovedReceiver extends BroadcastReceiver {
    private final Service hostService;
    /**
     * Optional and settable at any time; while it is null, matching removals are ignored.
     */
    private Function0<Unit> packageRemovedCallback;

    public PackageRemovedReceiver(Service service) {
        Intrinsics.checkParameterIsNotNull(service, "service");

        this.hostService = service;
        registerFilter();
    }

    private final void registerFilter() {
        Service service = this.hostService;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would not
        // match them.
        intentFilter.addDataScheme("package");
        service.registerReceiver(this, intentFilter);
    }

    public final void unregister() {
        try {
            // Catches the exception raised when the receiver is not registered, such as on a
            // second call.
            this.hostService.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPackageRemovedCallback(Function0<Unit> callback) {
        this.packageRemovedCallback = callback;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        BoosterProfileBean profile;
        List<String> list;
        String action = intent != null ? intent.getAction() : null;
        // The hash comparison is a quick pre-check ahead of equals; both must hold.
        if (action != null && action.hashCode() == 525384130 && action.equals("android.intent.action.PACKAGE_REMOVED")) {
            String packageName = null;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String uri = data.toString();
                    if (uri != null) {
                        // The data has the form "package:<name>"
                        List<String> parts = StringsKt.split$default(uri, new String[]{":"}, false, 0, 6, null);
                        // A URI with no colon leaves packageName null.
                        if (parts != null && parts.size() > 1) {
                            packageName = parts.get(1);
                        }
                    }
                }
            }
            // The callback fires only when the removed package is in the current profile; removing
            // any other app is ignored.
            // The removal half of an update (EXTRA_REPLACING) is no uninstall.
            if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false) && (profile = BoosterRepository.getProfile()) != null && (list = profile.getPackageNames()) != null && CollectionsKt.contains(list, packageName)) {
                // Read once into a local so the null check and the call use the same reference.
                Function0<Unit> callback = this.packageRemovedCallback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }
}
