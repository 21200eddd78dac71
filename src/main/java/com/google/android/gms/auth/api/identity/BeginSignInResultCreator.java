/*
 * Rebuilds a BeginSignInResult from a SafeParcel-encoded Parcel, reading only field 1 as a
 * PendingIntent and skipping every other id.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BeginSignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Any id other than 1 is skipped by its encoded size. If field 1 is absent, the result
            // is built with a null PendingIntent.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInResult[size];
    }
}
