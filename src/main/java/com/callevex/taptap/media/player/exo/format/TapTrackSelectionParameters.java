/*
 * Holds an immutable set of track preferences: audio and text language, role flags, whether text
 * with an undetermined language may be chosen, and selection flags. Instances can be compared,
 * hashed and sent through a Parcel. The main constructor normalizes languages with
 * Util.normalizeLanguageCode, and the Parcel constructor reads them back as they were written.
 * Builder gathers values from defaults, from an existing instance or from the system captioning
 * settings, and build() produces the instance.
 */
package com.callevex.taptap.media.player.exo.format;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.accessibility.CaptioningManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

public class TapTrackSelectionParameters implements Parcelable {

    /**
     * An instance with default values.
     */
    public static final TapTrackSelectionParameters DEFAULT = new Builder().build();

    /**
     * Rebuilds an instance through the Parcel constructor, which reads fields in the same order
     * writeToParcel writes them; the two must change together.
     */
    public static final Creator<TapTrackSelectionParameters> CREATOR =
            new Creator<TapTrackSelectionParameters>() {

                @Override
                public TapTrackSelectionParameters createFromParcel(Parcel in) {
                    return new TapTrackSelectionParameters(in);
                }

                @Override
                public TapTrackSelectionParameters[] newArray(int size) {
                    return new TapTrackSelectionParameters[size];
                }
            };


    @Nullable
    public final String preferredAudioLanguage;
    @Nullable
    public final String preferredTextLanguage;

    public final int roleFlags;

    public final boolean selectUndeterminedTextLanguage;
    public final int selectionFlags;

    TapTrackSelectionParameters(@Nullable String preferredAudioLanguage,
            @Nullable String preferredTextLanguage, int roleFlags,
            boolean selectUndeterminedTextLanguage, int selectionFlags) {

        // Normalizing here lets equals and hashCode compare languages in one canonical form.
        this.preferredAudioLanguage = Util.normalizeLanguageCode(preferredAudioLanguage);

        this.preferredTextLanguage = Util.normalizeLanguageCode(preferredTextLanguage);

        this.roleFlags = roleFlags;

        this.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;

        this.selectionFlags = selectionFlags;

    }

    @Override
    public boolean equals(@Nullable Object obj) {

        if (this == obj) {

            return true;

        }

        // getClass rather than instanceof means a subclass instance never equals a base instance.
        if (obj == null || getClass() != obj.getClass()) {

            return false;

        }

        TapTrackSelectionParameters other = (TapTrackSelectionParameters) obj;

        return TextUtils.equals(preferredAudioLanguage, other.preferredAudioLanguage)
                && TextUtils.equals(preferredTextLanguage, other.preferredTextLanguage)
                && roleFlags == other.roleFlags
                && selectUndeterminedTextLanguage == other.selectUndeterminedTextLanguage
                && selectionFlags == other.selectionFlags;

    }

    @Override
    public int hashCode() {

        // Folds the fields in the same order as equals with multiplier 31, and a null language
        // contributes 0. Example: with every field null, 0 or false, result goes 31, 961, 29791,
        // 923521, 28629151.
        int result = 31 + (preferredAudioLanguage == null ? 0 : preferredAudioLanguage.hashCode());

        result = 31 * result + (preferredTextLanguage == null ? 0 : preferredTextLanguage.hashCode());

        result = 31 * result + roleFlags;
        result = 31 * result + (selectUndeterminedTextLanguage ? 1 : 0);
        result = 31 * result + selectionFlags;
        return result;

    }

    // Parcelable implementation.

    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(preferredAudioLanguage);

        dest.writeString(preferredTextLanguage);

        dest.writeInt(roleFlags);

        // Util.writeBoolean stores the flag as an int, which Util.readBoolean reads back.
        Util.writeBoolean(dest, selectUndeterminedTextLanguage);

        dest.writeInt(selectionFlags);

    }

    TapTrackSelectionParameters(Parcel in) {
        preferredAudioLanguage = in.readString();
        preferredTextLanguage = in.readString();
        roleFlags = in.readInt();
        selectUndeterminedTextLanguage = Util.readBoolean(in);
        selectionFlags = in.readInt();
    }


    /**
     * Mutable staging copy of the parameters; each build() creates a new immutable instance, so
     * one builder can be reused.
     */
    public static class Builder {

        @Nullable
        String preferredAudioLanguage;
        @Nullable
        String preferredTextLanguage;
        int roleFlags;
        boolean selectUndeterminedTextLanguage;
        int selectionFlags;

        /**
         * Marked deprecated, yet DEFAULT and the Context constructor both use it.
         */
        @Deprecated
        public Builder() {
            // Make a Builder with default local values.
            preferredAudioLanguage = null;
            preferredTextLanguage = null;
            roleFlags = 0;
            selectUndeterminedTextLanguage = false;
            selectionFlags = 0;
        }

        /**
         * Starts from defaults, then overlays captioning settings when the API level allows.
         */
        public Builder(Context context) {
            this();
            fromContext(context);
        }

        /**
         * Copies an existing, already normalized instance as the starting point for changes.
         */
        Builder(TapTrackSelectionParameters initialValues) {
            preferredAudioLanguage = initialValues.preferredAudioLanguage;
            preferredTextLanguage = initialValues.preferredTextLanguage;
            roleFlags = initialValues.roleFlags;
            selectUndeterminedTextLanguage = initialValues.selectUndeterminedTextLanguage;
            selectionFlags = initialValues.selectionFlags;

        }


        @TargetApi(19)
        private void applyCaptioningSettings(Context context) {

            if (Util.SDK_INT < 23 && Looper.myLooper() == null) {

                // Before API 23, captioning settings are only read on a Looper thread.
                return;

            }

            CaptioningManager captioningManager =
                    (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);

            // With captions enabled, the builder prefers caption tracks that describe music and
            // sound, and takes the caption locale's language as the text language. A missing or
            // disabled manager leaves the defaults.
            if (captioningManager != null && captioningManager.isEnabled()) {

                roleFlags = C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND;
                Locale preferredLocale = captioningManager.getLocale();

                if (preferredLocale != null) {

                    preferredTextLanguage = Util.getLocaleLanguageTag(preferredLocale);

                }

            }

        }

        public TapTrackSelectionParameters build() {
            return new TapTrackSelectionParameters(preferredAudioLanguage, preferredTextLanguage,
                    roleFlags, selectUndeterminedTextLanguage, selectionFlags);
        }

        public Builder fromContext(Context context) {

            // Below API 19 the captioning settings are skipped and the builder is returned
            // unchanged.
            if (Util.SDK_INT >= 19) {

                applyCaptioningSettings(context);

            }

            return this;

        }
    }
}
