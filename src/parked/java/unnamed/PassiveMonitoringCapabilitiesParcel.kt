/*
 * Parcels PassiveMonitoringCapabilities by wrapping its proto in a PassiveMonitoringProto exposed
 * as message. CREATOR reverses this by reading a byte array, parsing it as PassiveMonitoringProto
 * and rebuilding the capabilities from its capabilities field.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper class which can be used to parcel a [PassiveMonitoringCapabilities] instance.
 */
class PassiveMonitoringCapabilitiesParcel(public val passiveMonitoringCapabilities: PassiveMonitoringCapabilities) :
    ProtoParcelable() {

    /**
     * Built on first access to message and reused on later accesses.
     */
    private val proto by lazy {
        PassiveMonitoringProto.newBuilder().apply {
            this.capabilities = passiveMonitoringCapabilities.proto
        }.build()
    }

    override val message: ProtoMessage
        get() = proto

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassiveMonitoringCapabilitiesParcel> {
            override fun createFromParcel(source: Parcel): PassiveMonitoringCapabilitiesParcel? {
                // A missing byte array yields null rather than an exception.
                val bytes = source.createByteArray() ?: return null
                return PassiveMonitoringCapabilitiesParcel(
                    PassiveMonitoringCapabilities(
                        PassiveMonitoringProto.parseFrom(bytes).capabilities))
            }

            override fun newArray(size: Int): Array<PassiveMonitoringCapabilitiesParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
