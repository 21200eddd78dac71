/*
 * Uses PingCoreBase as it is, adding no behaviour of its own.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.ping

class DefaultPingManager: PingCoreBase(){

}
