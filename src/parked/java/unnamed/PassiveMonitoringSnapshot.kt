/*
 * Parcelable wrapper around a PassiveUpdateResponse proto, rebuilt from a parcel by parsing the
 * proto's bytes. At construction only the proto's update field is kept, as PassiveUpdateData. The
 * full message is served through protoLazy, which is built from this instance rather than from the
 * constructor argument.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class PassiveMonitoringSnapshot(proto: PassiveUpdateResponse) : ProtoParcelable() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassiveMonitoringSnapshot> = object : Parcelable.Creator<PassiveMonitoringSnapshot> {
            override fun createFromParcel(source: Parcel): PassiveMonitoringSnapshot? {
                val protoBytes = source.createByteArray()
                // A null byte array yields null rather than an instance.
                return if (protoBytes != null) {
                    val proto: PassiveUpdateResponse = PassiveUpdateResponse.parseFrom(protoBytes)
                    PassiveMonitoringSnapshot(proto)
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<PassiveMonitoringSnapshot?> {
                return arrayOfNulls(size)
            }
        }
    }

    val passiveMonitoringUpdate: PassiveUpdateData

    /**
     * The raw [PassiveUpdateResponse] proto that this class wraps, calculated lazily.
     */
    val protoLazy = LazyFactory.createUnsynchronized(
        PassiveMonitoringProtoInitializer(
            this
        )
    )

    override fun getMessage(): PassiveUpdateResponse {
        // A value of any other type fails here with ClassCastException.
        return protoLazy.value as PassiveUpdateResponse
    }

    init {
        passiveMonitoringUpdate = PassiveUpdateData(proto.update)
    }

}
