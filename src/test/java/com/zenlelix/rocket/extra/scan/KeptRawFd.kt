package com.zenlelix.rocket.extra.scan

import android.content.res.AssetFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The scanner's beep sound descriptor, left open: closing one makes Robolectric reach into
 * java.io.FileDescriptor, which this JVM's modules do not open to it.
 */
@Implements(AssetFileDescriptor::class)
class KeptRawFd {
    @Implementation
    fun close() {
    }
}
