/*
 * A Parcelable wrapper that writes a ServiceConfiguration as a ConfigMessage proto, and whose
 * CREATOR rebuilds the configuration from that proto's bytes.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ConfigurationBundle(val passiveMonitoringConfig: ServiceConfiguration) : ProtoParcelable() {

    /**
     * Built once, on the first getMessage call, and reused after that.
     */
    private val proto by lazy {
        ConfigMessage.newBuilder().apply {
            setConfig(passiveMonitoringConfig.proto)
        }.build()
    }

    override fun getMessage() = proto

    companion object CREATOR : Parcelable.Creator<ConfigurationBundle> {
        override fun createFromParcel(source: Parcel): ConfigurationBundle? {
            // If the parcel yields no byte array, this returns a null bundle instead of parsing.
            val byteArray = source.createByteArray() ?: return null
            val proto = ConfigMessage.parseFrom(byteArray)
            return ConfigurationBundle(ServiceConfiguration(proto.config))
        }

        override fun newArray(size: Int): Array<ConfigurationBundle?> = arrayOfNulls(size)
    }
}
