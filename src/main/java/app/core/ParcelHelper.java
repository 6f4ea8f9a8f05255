/*
 * Reads one optional parcelable: a leading int of 0 gives null, and any other value means the
 * creator reads the object that follows.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    /** Reads a parcelable written behind a 0 (null) or 1 (present) marker. */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
