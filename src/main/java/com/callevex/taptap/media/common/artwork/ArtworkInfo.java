/*
 * Pairs an artwork type with a URI; it counts as complete only when both are set, and it equals
 * another ArtworkInfo whose type and URI both match.
 */
package com.callevex.taptap.media.common.artwork;

import android.net.Uri;

import androidx.annotation.Nullable;

public class ArtworkInfo {
    private ArtworkType type;
    private Uri uri;

    public static boolean isComplete(ArtworkInfo info) {
        return info != null && info.type != null && info.uri != null;
    }

    public boolean isValid() {

        return type != null && uri != null;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ArtworkInfo)) {
            return false;
        }

        ArtworkInfo target = (ArtworkInfo) obj;
        if (type != target.type) {
            return false;
        }

        // Two null URIs count as equal, so two empty infos of the same type are equal.
        return uri != null ? uri.equals(target.uri) : target.uri == null;
    }
}
