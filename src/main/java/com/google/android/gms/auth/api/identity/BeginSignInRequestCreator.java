/*
 * Rebuilds a BeginSignInRequest from a Parcel in the SafeParcel layout, which is a header giving
 * the object's end offset followed by tagged fields. The loop reads each field header, dispatches
 * on its id, and keeps going until the read position reaches that end. Any field that never
 * appears keeps its initial null or false value. The four collected values are then passed to the
 * request constructor.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BeginSignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader consumes the object header and returns the absolute offset where
        // this object's fields stop, so the loop never reads into the data that follows.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        BeginSignInRequest.PasswordRequestOptions passwordRequestOptions = null;
        BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions = null;
        String stringValue = null;
        boolean flag = false;
        // Fields may arrive in any order or be absent, so each local keeps its default until its
        // id shows up. A parcel holding only field 4 yields a request with both option objects and
        // the string left null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    passwordRequestOptions = (BeginSignInRequest.PasswordRequestOptions) SafeParcelReader.createParcelable(parcel, header, BeginSignInRequest.PasswordRequestOptions.CREATOR);
                    break;
                case 2:
                    googleIdTokenRequestOptions = (BeginSignInRequest.GoogleIdTokenRequestOptions) SafeParcelReader.createParcelable(parcel, header, BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR);
                    break;
                case 3:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Fields with unknown ids are skipped
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the last field read ran past the declared end, so a malformed length cannot go
        // unnoticed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInRequest(passwordRequestOptions, googleIdTokenRequestOptions, stringValue, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest[size];
    }
}
