/*
 * Decodes a BeginSignInRequest.GoogleIdTokenRequestOptions from a SafeParcel-encoded Parcel. Six
 * known field ids (two booleans, three strings and one string list) are collected into locals,
 * unknown ids are skipped, and the values are handed to the constructor. Absent fields stay null
 * or false.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleIdTokenRequestOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        ArrayList<String> stringList = null;
        // The locals are declared in a different order from their field ids. The id-to-local
        // mapping is defined by the switch below.
        boolean secondFlag = false;
        boolean firstFlag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    // createStringList reads the whole list stored under this field's header. If
                    // the field is missing, stringList stays null rather than becoming an empty
                    // list.
                    stringList = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    // Fields with unknown ids are skipped
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field-id order: id 1 flag, id 2 string, id 3 string, id 4 flag, id
        // 5 string, id 6 list. The writer of this type must use the same ids for the same
        // constructor positions.
        return new BeginSignInRequest.GoogleIdTokenRequestOptions(firstFlag, firstString, secondString, secondFlag, thirdString, stringList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.GoogleIdTokenRequestOptions[size];
    }
}
