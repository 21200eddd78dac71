/*
 * Immutable value pairing an InetAddress with a prefix length and compared by both fields, so
 * equal networks work as set elements or map keys.
 */
package com.zenlelix.rocket.brirorex.utils;

import java.net.InetAddress;
import java.util.Objects;

public final class IpNet {
    private final InetAddress ip;
    private final int prefix;

    public IpNet(InetAddress ip, int prefix) {
        this.ip = ip;
        this.prefix = prefix;
    }

    public final InetAddress getIp() {
        return this.ip;
    }

    public final int getPrefix() {
        return this.prefix;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IpNet) {
                IpNet otherNet = (IpNet) other;
                // Objects.equals lets two instances with null addresses still match when their
                // prefixes are equal.
                if (Objects.equals(this.ip, otherNet.ip) && this.prefix == otherNet.prefix) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        InetAddress ip = this.ip;
        // Combines the same two fields that equals compares, so equal objects hash alike; a null
        // address counts as 0.
        return (ip != null ? ip.hashCode() : 0) * 31 + this.prefix;
    }

    @Override
    public String toString() {
        return "IPNet(ip=" + this.ip + ", prefix=" + this.prefix + ")";
    }
}
