package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the parcel helper of Google Play services' sign-in client (obfuscated, not public
 * API), under the name the decompiled binder stub app/signin/SignInCallbackStub.java calls: reads
 * a presence flag, then the object through its creator, or null.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
