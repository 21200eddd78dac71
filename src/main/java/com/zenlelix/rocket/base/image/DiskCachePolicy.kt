/*
 * Lists the disk caching choices an ImageRequest can carry; ImageRequest defaults to ALL.
 */
package com.zenlelix.rocket.base.image

enum class DiskCachePolicy {
    ALL, NONE, RESOURCE, DATA, AUTOMATIC
}
