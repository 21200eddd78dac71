/*
 * Pairs an account identifier with a password and enforces that both are non-empty at
 * construction. The identifier is stored after trimming surrounding whitespace, while the password
 * is kept exactly as given. Field 1 holds the username and field 2 the password, regardless of the
 * order in which the fields are declared.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SignInPassword extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();
    private final String password;
    private final String username;

    public SignInPassword(String username2, String password2) {
        // The account identifier is stored trimmed and must not be blank
        String trimmedIdentifier = ((String) Preconditions.checkNotNull((Object) username2, "Account identifier cannot be null")).trim();
        // The check runs after trimming, so "   " becomes "" and throws, while "  id42  " is
        // stored as "id42".
        Preconditions.checkNotEmpty(trimmedIdentifier, "Account identifier cannot be empty");
        this.username = trimmedIdentifier;
        // The password is not trimmed. checkNotEmpty rejects only null or zero length, so a
        // password of spaces alone is accepted.
        Preconditions.checkNotEmpty(password2);
        this.password = password2;
    }

    /**
     * Usernames are compared in trimmed form. A SignInPassword built from " id42 " therefore
     * equals one built from "id42" when the passwords are the same.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SignInPassword)) {
            return false;
        }
        SignInPassword other = (SignInPassword) o;
        if (!Objects.equal(this.username, other.username) || !Objects.equal(this.password, other.password)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.username, this.password);
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Both values were checked non-null at construction, so both fields are always present in the
     * parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getUsername(), false);
        SafeParcelWriter.writeString(parcel, 2, getPassword(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
