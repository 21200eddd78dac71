/*
 * Wraps a required SignInPassword and an optional session id for transfer across a Parcel. Field 1
 * holds the nested SignInPassword object and field 2 holds the session id, matching
 * SavePasswordRequestCreator. Equality and hashing include the session id.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SavePasswordRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SavePasswordRequest> CREATOR = new SavePasswordRequestCreator();
    private final SignInPassword password;
    @Nullable
    private final String sessionId;

    /**
     * A null password throws here, and this also happens when a parcel lacking field 1 is decoded.
     * sessionId may be null.
     */
    SavePasswordRequest(SignInPassword password2, @Nullable String sessionId2) {
        Preconditions.checkNotNull(password2);
        this.password = password2;
        this.sessionId = sessionId2;
    }

    /**
     * Delegates to SignInPassword.equals, so two requests match when their usernames and passwords
     * match and their session ids are equal or both null.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SavePasswordRequest)) {
            return false;
        }
        SavePasswordRequest that = (SavePasswordRequest) o;
        if (!Objects.equal(this.password, that.password) || !Objects.equal(this.sessionId, that.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.password, this.sessionId);
    }

    public SignInPassword getPassword() {
        return this.password;
    }

    /**
     * sessionId has no getter, so the field is written directly. When it is null, it is omitted
     * because writeNull is false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The nested password is written with its own object header and receives the caller's
        // flags unchanged.
        SafeParcelWriter.writeParcelable(parcel, 1, getPassword(), flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
