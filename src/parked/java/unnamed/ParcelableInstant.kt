/*
 * Long snapshot state that crosses a Parcel as its current long value alone; reading the parcel
 * seeds a new instance with that value.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableInstant(instant: Long) : SnapshotMutableLongState(), Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableInstant> {
            override fun createFromParcel(source: Parcel) = ParcelableInstant(source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<ParcelableInstant>(size)
        }
    }

    init {
        val snapshot = Snapshot.current()
        // The first record takes the current snapshot's timestamp; when that snapshot is not an
        // ExactTimeSource, a second record with id 1 is chained behind it.
        firstStateRecord = LongStateRecord(snapshot.timestamp, instant).also {
            if (snapshot !is ExactTimeSource) {
                it.next = LongStateRecord(1, instant)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(longValue)
    }
}
