package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

/**
 * [ServerDevice] backed by a [BluetoothDevice], which can be passed around as a [Parcelable].
 */
class RealServerDevice(val device: BluetoothDevice) : ServerDevice, Parcelable {

    // Fetch the hardware address once, at initialization time.
    private val address: String = device.address

    override
    /**
     * A null device name becomes an empty string.
     */
    fun getName(): String = device.name ?: ""
    override
    fun getAddress(): String = address

    override
    fun describeContents() = 0
    override
    fun writeToParcel(out: Parcel, flags: Int) {
        // Only the device is written. The address is read from it again when the creator rebuilds
        // the object.
        out.writeParcelable(device, flags)
    }

    override
    fun toString() = "RealServerDevice(device=$device)"
    override
    /**
     * Equality and hashCode both depend only on device, so they stay consistent.
     */
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealServerDevice) return false
        if (device != other.device) return false
        return true
    }

    override
    fun hashCode(): Int {
        return device.hashCode()
    }

    /**
     * Generates instances of [RealServerDevice] from data across [Parcel] instances.
     */
    internal class ServerDeviceCreator : Parcelable.Creator<RealServerDevice> {
        override
        fun createFromParcel(parcel: Parcel) = RealServerDevice(
            parcel.readParcelable(RealServerDevice::class.java.classLoader)!!,
        )
        override
        fun newArray(size: Int) = arrayOfNulls<RealServerDevice>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RealServerDevice> = ServerDeviceCreator()
    }
}
