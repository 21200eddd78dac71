/*
 * Kinds of artwork an ArtworkInfo can carry: thumbnail or row cover.
 */
package com.callevex.taptap.media.common.artwork;

public enum ArtworkType {
    THUMBNAIL,
    ROW_COVER
}
