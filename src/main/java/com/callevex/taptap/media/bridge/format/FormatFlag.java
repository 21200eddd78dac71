package com.callevex.taptap.media.bridge.format;

/**
 * Whether the device can decode a format.
 */
public enum FormatFlag {
    FORMAT_HANDLED,
    FORMAT_EXCEEDS_CAPABILITIES,
    FORMAT_UNSUPPORTED
}
