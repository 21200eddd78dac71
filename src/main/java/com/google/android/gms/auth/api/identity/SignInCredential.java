/*
 * Holds one credential: a required id plus optional display, given and family names, a profile
 * picture Uri, a password and a phone number. All fields are final and read through getters.
 * writeToParcel flattens them into SafeParcel fields 1 to 7 in constructor order. equals and
 * hashCode compare all seven values, so two credentials with the same id but different optional
 * details are not equal.
 */
package com.google.android.gms.auth.api.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInCredential> CREATOR = new SignInCredentialCreator();
    /**
     * id is the only field the constructor validates. Every other field may be null.
     */
    private final String id;
    @Nullable
    private final String displayName;
    @Nullable
    private final String givenName;
    @Nullable
    private final String familyName;
    @Nullable
    private final Uri profilePictureUri;
    @Nullable
    private final String password;
    @Nullable
    private final String phoneNumber;

    /**
     * checkNotEmpty rejects both null and an empty id, so "" throws just as null does. Nothing is
     * trimmed, so an id of a single space is accepted.
     */
    public SignInCredential(String id2, @Nullable String displayName2, @Nullable String givenName2, @Nullable String familyName2, @Nullable Uri profilePictureUri2, @Nullable String password2, @Nullable String phoneNumber2) {
        Preconditions.checkNotEmpty(id2);
        this.id = id2;
        this.displayName = displayName2;
        this.givenName = givenName2;
        this.familyName = familyName2;
        this.profilePictureUri = profilePictureUri2;
        this.password = password2;
        this.phoneNumber = phoneNumber2;
    }

    /**
     * Each field is compared through Objects.equal, which makes two nulls equal. The Uri
     * comparison uses Uri.equals.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (!(o instanceof SignInCredential)) {
            return false;
        }
        SignInCredential that = (SignInCredential) o;
        if (!Objects.equal(this.id, that.id) || !Objects.equal(this.displayName, that.displayName) || !Objects.equal(this.givenName, that.givenName) || !Objects.equal(this.familyName, that.familyName) || !Objects.equal(this.profilePictureUri, that.profilePictureUri) || !Objects.equal(this.password, that.password) || !Objects.equal(this.phoneNumber, that.phoneNumber)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same seven fields that equals compares, which keeps equal credentials in the same
     * hash bucket.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(this.id, this.displayName, this.givenName, this.familyName, this.profilePictureUri, this.password, this.phoneNumber);
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getFamilyName() {
        return this.familyName;
    }

    @Nullable
    public final String getGivenName() {
        return this.givenName;
    }

    @Nullable
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getPassword() {
        return this.password;
    }

    @Nullable
    public final Uri getProfilePictureUri() {
        return this.profilePictureUri;
    }

    /**
     * Field ids 1 to 7 follow constructor argument order: id, displayName, givenName, familyName,
     * profilePictureUri, password, phoneNumber. Any reader must map them back to the same
     * positions.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getId(), false);
        SafeParcelWriter.writeString(parcel, 2, getDisplayName(), false);
        SafeParcelWriter.writeString(parcel, 3, getGivenName(), false);
        SafeParcelWriter.writeString(parcel, 4, getFamilyName(), false);
        // The Uri is written as a nested Parcelable and receives the caller's flags. A null Uri is
        // omitted like the null strings.
        SafeParcelWriter.writeParcelable(parcel, 5, getProfilePictureUri(), flags, false);
        SafeParcelWriter.writeString(parcel, 6, getPassword(), false);
        SafeParcelWriter.writeString(parcel, 7, getPhoneNumber(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
