package com.zenlelix.rocket.brirorex.networkmonitoring.ping;

/**
 * A PingCoreBase with all defaults and no behaviour of its own.
 */
public final class DefaultSettings extends PingCoreBase {
    public DefaultSettings() {
        // Mask 7 selects the default value for each of the first three arguments.
        super(0, false, false, 7, null);
    }
}
