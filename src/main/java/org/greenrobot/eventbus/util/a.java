/*
 * Declares one package-private method typed to return an EventBus; its body throws instead.
 */
package org.greenrobot.eventbus.util;

import org.greenrobot.eventbus.EventBus;

public class a {
    EventBus a() {
        throw null;
    }
}
