/*
 * Wraps a location accuracy message so it can be passed as a Parcelable. The constructor copies
 * only the horizontal error out of the message. proto rebuilds a new message from that one field
 * on first access, and CREATOR reads the bytes back from a parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Location accuracy backed by an [AccuracyMessage].
 */
class LocationAccuracy(proto: AccuracyMessage) : ProtoParcelable() {

    @JvmField
    val horizontalPositionError = proto.getLocationAccuracy().getHorizontalPositionError()

    /**
     * Any other fields of the incoming message are not carried into this rebuilt message.
     */
    override val proto: AccuracyMessage by lazy {
        AccuracyMessage.newBuilder()
            .setLocationAccuracy(
                LocationAccuracyProto.newBuilder()
                    .setHorizontalPositionError(horizontalPositionError)
            )
            .build()
    }

    override fun toString() = "LocationAccuracy(" +
            "horizontalPositionError=" +
            "$horizontalPositionError" +
            ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationAccuracy?> = object : Parcelable.Creator<LocationAccuracy?> {
            // Yields null when the parcel holds no byte array. Otherwise the bytes are parsed back
            // into a message.
            override fun createFromParcel(source: Parcel) =
                source.createByteArray()?.let { byteArray ->
                    LocationAccuracy(AccuracyMessage.parseFrom(byteArray))
                }

            override fun newArray(size: Int) = arrayOfNulls<LocationAccuracy>(size)
        }
    }
}
