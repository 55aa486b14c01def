/*
 * Base for Parcelable wrappers around a protobuf message. The message is serialized once, on first
 * use, and those bytes then serve as the parcel payload, the equality test and the hash code.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.protobuf.AbstractMessageLite

abstract class ProtoParcelable<T : ProtoMessage> : Parcelable {

    abstract val message: T

    /**
     * The cast throws a ClassCastException if the message is not an AbstractMessageLite. Because
     * the value is lazy, a subclass's message only has to be set by the time the first byteArray
     * read happens.
     */
    private val bytes: Lazy<ByteArray> = lazy { (message as AbstractMessageLite<*, *>).toByteArray() }

    val byteArray: ByteArray get() = bytes.value

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two wrappers are equal only when they have the same runtime class and byte-identical
     * serialized messages.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || javaClass != other.javaClass -> false
        else -> (other as ProtoParcelable<*>)
            .byteArray
            .contentEquals(
                byteArray
            )
    }

    override fun hashCode(): Int {
        return byteArray.contentHashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(byteArray)
    }
}
