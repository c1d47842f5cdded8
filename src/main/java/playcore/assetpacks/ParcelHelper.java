/*
 * Static helpers that keep the read and write sides of nullable parcel values in the same layout,
 * and write callbacks as binders.
 */
package playcore.assetpacks;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** A parcelable is written as a presence flag (0 or 1) followed by its contents. */
public final class ParcelHelper {

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Reads the flag first. A 0 uses up only that int and gives null; any other value reads
        // the object with the creator.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flag 0 is passed to writeToParcel, so the whole object is written, matching the
            // creator call on the reading side.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeCallback(Parcel parcel, IInterface callback) {
        // A null callback writes a null binder, which the reader gets back as null.
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
