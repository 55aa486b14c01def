/*
 * Wraps a PassiveMonitoringEvent proto so it can cross a Parcel. CREATOR rebuilds an instance by
 * parsing the byte array read back from the parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableProto : ProtoBackedParcelable {
    
    val proto : PassiveMonitoringEvent
    
    constructor(proto : PassiveMonitoringEvent) : super() {
        this.proto = proto
    }
    
    override fun getMessage() : ProtoMessage {
        return this.proto
    }
    
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ParcelableProto> = object : Parcelable.Creator<ParcelableProto> {
            
            override fun createFromParcel(source : Parcel) : ParcelableProto? {
                // A null byte array read from the parcel yields a null object instead of a parse
                // attempt.
                val bytes = source.createByteArray() ?: return null
                return ParcelableProto(PassiveMonitoringEvent.parseFrom(bytes))
            }
            
            override fun newArray(size : Int) : Array<ParcelableProto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
