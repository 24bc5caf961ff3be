package app.ads.bridge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ad error parcel of the ads SDK (obfuscated, not public API), under the name the
 * decompiled binder proxies and stubs in app/ads/bridge send and read: an error code and message.
 */
public final class AdErrorParcel implements Parcelable {
    public static final Creator<AdErrorParcel> CREATOR = new Creator<AdErrorParcel>() {
        @Override
        public AdErrorParcel createFromParcel(Parcel source) {
            return new AdErrorParcel(source.readInt(), source.readString());
        }

        @Override
        public AdErrorParcel[] newArray(int size) {
            return new AdErrorParcel[size];
        }
    };

    public final int code;
    public final String message;

    public AdErrorParcel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
