/*
 * Declares a monitor over a list of socket addresses: it can add to or clear the list, send and
 * receive datagrams, return the DelayRecord history and NodeSummary for each address, and stop its
 * work. @Keep keeps the interface and its members through code shrinking.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.protocol;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord;
import com.zenlelix.rocket.brirorex.networkmonitoring.data.NodeSummary;

import java.net.InetSocketAddress;
import java.util.List;

@Keep
public interface NetworkMonitoring {
    void addIPAddress(InetSocketAddress inetSocketAddress);

    void addIPAddresses(List<? extends InetSocketAddress> list);

    void clearIPAddressList();

    List<DelayRecord> getIPAddressDelayRecords(InetSocketAddress inetSocketAddress);

    List<InetSocketAddress> getIPAddressList();

    NodeSummary getIPAddressStats(String str);

    NodeSummary getIPAddressStats(InetSocketAddress inetSocketAddress);

    void receiveDatagramPacket();

    void sendDatagramPacket();

    void stopTask();
}
