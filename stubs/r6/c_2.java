package r6;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth account result parcel of Google Play services' sign-in client (obfuscated, not public API),
 * under the name the decompiled binder stub app/signin/SignInCallbackStub.java reads through
 * CREATOR: a parcel that carries no fields of its own here.
 */
public final class c_2 implements Parcelable {
    public static final Creator<c_2> CREATOR = new Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel source) {
            return new c_2();
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
