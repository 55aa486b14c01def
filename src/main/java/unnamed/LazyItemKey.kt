package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable key that identifies an item by its [index].
 *
 * @property index The item's index.
 */
data class LazyItemKey(
    val index: Int,
) : Parcelable {
    /**
     * Returns a human-readable debug string such as `"DefaultLazyKey(index=5)"`.
     */
    override fun toString(): String = "DefaultLazyKey(index=$index)"

    /**
     * Nothing special such as file descriptors is written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the [index] field to the [Parcel].
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Only index is written, so createFromParcel must read exactly one Int, in the same order.
        dest.writeInt(index)
    }

    companion object {
        /** Standard [Parcelable.Creator] required by the Android framework. */
        @JvmField
        val CREATOR: Parcelable.Creator<LazyItemKey> =
            object : Parcelable.Creator<LazyItemKey> {
                /** Reads [index] from the [Parcel] and returns a new [LazyItemKey]. */
                override fun createFromParcel(source: Parcel): LazyItemKey =
                    LazyItemKey(index = source.readInt())

                /** Allocates a typed nullable array of [size] elements for the Android framework. */
                override fun newArray(size: Int): Array<LazyItemKey?> = arrayOfNulls(size)
            }
    }
}
