/*
 * Parcelable wrapper around a byte array that compares and hashes by content and formats itself
 * through ByteFormatter. It parcels as a single byte array, and CREATOR rebuilds an instance from
 * that array.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

class DataByteArray(data: ByteArray) : Parcelable {

    @JvmField
    val data: ByteArray

    constructor() : this(ByteArray(0)) {}

    @JvmField
    val size: Int

    /**
     * Keeps the given array itself rather than a copy, and reads size once here.
     */
    init {
        this.data = data
        this.size = data.size
    }

    override fun toString(): String {
        return ByteFormatter.format(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataByteArray> = DataByteArrayCreator()
    }

    class DataByteArrayCreator : Parcelable.Creator<DataByteArray> {
        override fun createFromParcel(parcel: Parcel): DataByteArray {
            // The non-null assertion holds for parcels made by writeToParcel, which always writes
            // the non-null data array.
            return DataByteArray(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<DataByteArray?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A null other also fails this check.
        if (other?.javaClass != DataByteArray::class.java) {
            return false
        }

        val otherArray = other as DataByteArray
        return Arrays.equals(data, otherArray.data)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(data)
    }
}
