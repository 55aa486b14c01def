/*
 * Wraps a tick count in a PM2 value that travels through a Parcel as one long: writeToParcel
 * writes k() and createFromParcel rebuilds through the constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableTimestamp(ticks: Long) : PM2(), Parcelable {

    init {
        val bm = IM2.j()
        val dm = PM2.a(bm.g(), ticks)

        // Unless IM2.j() is an nX0, dm.b is rebuilt with 1 in place of bm.g().
        if (bm !is nX0) {
            dm.b = PM2.a(1, ticks)
        }

        b = dm
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(k())
    }

    companion object CREATOR : Parcelable.Creator<ParcelableTimestamp> {
        override fun createFromParcel(parcel: Parcel): ParcelableTimestamp {
            return ParcelableTimestamp(parcel.readLong())
        }

        override fun newArray(size: Int): Array<ParcelableTimestamp?> {
            return arrayOfNulls(size)
        }
    }
}
