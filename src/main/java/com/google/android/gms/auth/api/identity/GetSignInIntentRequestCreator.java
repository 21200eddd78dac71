/*
 * Decodes a GetSignInIntentRequest from a Parcel, assigning string fields 1, 2 and 3 to clientId,
 * nonce and sessionId and skipping all other ids.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String clientId = null;
        String nonce = null;
        String sessionId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                clientId = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                nonce = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                sessionId = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 1 never appeared, clientId is still null here and the constructor's null check
        // throws.
        return new GetSignInIntentRequest(clientId, nonce, sessionId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetSignInIntentRequest[size];
    }
}
