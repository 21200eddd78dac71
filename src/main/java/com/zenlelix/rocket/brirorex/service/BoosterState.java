/*
 * Names the eight states a booster can be in.
 */
package com.zenlelix.rocket.brirorex.service;

public enum BoosterState {
    Idle,
    Preparing,
    Connecting,
    Connected,
    Reconnecting,
    Stopping,
    Stopped,
    Error
}
