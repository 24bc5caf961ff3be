/*
 * Parcelable pair of a name and an AtomicLong count starting at zero; writeToParcel and the
 * private Parcel constructor must write and read the name and then the count in the same order.
 */
package zalvozo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class NamedCounter implements Parcelable {
    public static final Parcelable.Creator<NamedCounter> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new NamedCounter(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new NamedCounter[size];
        }
    };
    public final String name;
    /**
     * Not final, so code with access can swap in another AtomicLong; getCount and writeToParcel
     * read whichever instance is current.
     */
    public AtomicLong count;

    public NamedCounter(String name) {
        this.name = name;
        this.count = new AtomicLong(0L);
    }

    public long getCount() {
        return count.get();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(count.get());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private NamedCounter(Parcel parcel) {
        this.name = parcel.readString();
        this.count = new AtomicLong(parcel.readLong());
    }
}
