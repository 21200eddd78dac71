/*
 * Holds a request built from a required client id plus an optional nonce and session id. It can be
 * sent across a Parcel with fixed field ids that GetSignInIntentRequestCreator reads back.
 * Equality and hashing cover all three values, so two requests that differ only in session id are
 * not equal.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetSignInIntentRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetSignInIntentRequest> CREATOR = new GetSignInIntentRequestCreator();
    private final String clientId;
    @Nullable
    private final String nonce;
    @Nullable
    private String sessionId;

    /**
     * Only clientId is checked. A null there throws at construction, including when the creator
     * rebuilds from a parcel that lacks field 1. Both nullable values are stored as given.
     */
    GetSignInIntentRequest(String clientId2, @Nullable String nonce2, @Nullable String sessionId2) {
        Preconditions.checkNotNull((Object) clientId2);
        this.clientId = clientId2;
        this.nonce = nonce2;
        this.sessionId = sessionId2;
    }

    /**
     * Objects.equal treats two nulls as equal, so requests with no nonce on either side still
     * match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof GetSignInIntentRequest)) {
            return false;
        }
        GetSignInIntentRequest other = (GetSignInIntentRequest) o;
        if (!Objects.equal((Object) this.clientId, (Object) other.clientId) || !Objects.equal((Object) this.nonce, (Object) other.nonce) || !Objects.equal((Object) this.sessionId, (Object) other.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.clientId, this.nonce, this.sessionId);
    }

    @Nullable
    public String getNonce() {
        return this.nonce;
    }

    public String getClientId() {
        return this.clientId;
    }

    /**
     * The ids 1, 2 and 3 must stay in step with the branches in GetSignInIntentRequestCreator.
     * With writeNull set to false, a null nonce or sessionId is left out of the parcel rather than
     * written, and the reader then leaves it null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getClientId(), false);
        SafeParcelWriter.writeString(parcel, 2, getNonce(), false);
        SafeParcelWriter.writeString(parcel, 3, this.sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
