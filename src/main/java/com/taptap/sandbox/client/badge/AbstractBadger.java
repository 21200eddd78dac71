/*
 * Turns a launcher badge broadcast into a BadgerInfo: subclasses name the intent extras that hold
 * the component and the count, and buildBadgerInfo reads those extras.
 */
package com.taptap.sandbox.client.badge;

import android.content.ComponentName;
import android.content.Intent;

import com.taptap.sandbox.remote.BadgerInfo;

public abstract class AbstractBadger implements BadgeIntentHandler {
    public abstract String getComponentExtraKey();

    public abstract String getCountExtraKey();

    /**
     * The component extra must be a flattened "package/Class" string. If unflattenFromString
     * cannot parse it, null is returned instead of a partial info. A missing count extra gives 0.
     */
    public BadgerInfo buildBadgerInfo(Intent intent) {
        BadgerInfo info = new BadgerInfo();
        ComponentName componentName = ComponentName.unflattenFromString(intent.getStringExtra(getComponentExtraKey()));
        if (componentName == null) {
            return null;
        }
        info.packageName = componentName.getPackageName();
        info.className = componentName.getClassName();
        info.badgerCount = intent.getIntExtra(getCountExtraKey(), 0);
        return info;
    }

    /**
     * Handles the HTC broadcast action; its two extra keys feed the shared parsing above.
     */
    static class HtcBadger extends AbstractBadger {
        HtcBadger() {
        }

        public String getAction() {
            return "com.htc.launcher.action.SET_NOTIFICATION";
        }

        public String getComponentExtraKey() {
            return "com.htc.launcher.extra.COMPONENT";
        }

        public String getCountExtraKey() {
            return "com.htc.launcher.extra.COUNT";
        }
    }
}
