/*
 * Parcelable wrapper around a passive-monitoring capability proto. The constructor turns both of
 * the proto's data-type lists into sets of DataType. The proto property is not the constructor
 * argument; it is built on first access by CapabilitiesProtoInitializer, which receives this
 * instance. Unparceling reads a byte array, parses it into a proto and runs the same constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class PassiveMonitoringCapabilities(proto: PassiveMonitoringProto) : ProtoParcelable() {

    /**
     * toSet drops duplicate data types and keeps the order in which they first appear.
     */
    val supportedDataTypesPassiveMonitoring: Set<DataType> =
        proto.supportedDataTypesPassiveMonitoringList.map { DataType(it) }.toSet()
    val supportedDataTypesEvents: Set<DataType> =
        proto.supportedDataTypesEventsList.map { DataType(it) }.toSet()

    override val proto: PassiveMonitoringProto by lazy(CapabilitiesProtoInitializer(this))

    override fun toString(): String {
        return "PassiveMonitoringCapabilities(" +
            "supportedDataTypesPassiveMonitoring=$supportedDataTypesPassiveMonitoring, " +
            "supportedDataTypesEvents=$supportedDataTypesEvents" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassiveMonitoringCapabilities?> =
            object : Parcelable.Creator<PassiveMonitoringCapabilities?> {
                override fun createFromParcel(source: Parcel): PassiveMonitoringCapabilities? {
                    // A null byte array in the parcel yields a null object instead of an
                    // exception, while malformed bytes make parseFrom throw.
                    val byteArray = source.createByteArray() ?: return null
                    val proto = PassiveMonitoringProto.parseFrom(byteArray)
                    return PassiveMonitoringCapabilities(proto)
                }

                override fun newArray(size: Int): Array<out PassiveMonitoringCapabilities?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
