package com.zenlelix.rocket.brirorex.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class CidrParser {

    public static final IpNet parseCidr(String cidr) throws UnknownHostException {

        // Splitting at most once means text without a slash yields one part and is rejected, a
        // non-numeric prefix throws NumberFormatException, and a host name may trigger a DNS
        // lookup.
        List<String> parts = Arrays.asList(cidr.split("/", 2));
        if (parts.size() != 2) {
            throw new IllegalArgumentException("Invalid address");
        } else {
            InetAddress address = InetAddress.getByName(parts.get(0));
            int prefix = Integer.parseInt(parts.get(1));
            return new IpNet(address, prefix);
        }
    }

}
