/*
 * Carries one Bluetooth LE scan result across a Parcel. writeToParcel writes rssi and timestamp
 * directly. Each nullable field then gets an int flag, 0 for null and 1 for present, followed by
 * the value; enums go as name strings and booleans as 1 or 0. The CREATOR reads the same sequence
 * back, so both sides must keep the same field order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class BleScanResultData(
   val rssi: Int,
   val timestampNanos: Long,
   val scanRecord: BleScanRecord?,
   val advertisingSid: Int?,
   val primaryPhy: PrimaryPhy?,
   val secondaryPhy: PhyType?,
   val txPower: Int?,
   val periodicAdvertisingInterval: Int?,
   val isLegacy: Boolean?,
   val isConnectable: Boolean?,
   val dataStatus: DataStatus?
) : Parcelable {
   class BleScanResultDataCreator : Parcelable.Creator<BleScanResultData> {
       override fun newArray(size: Int): Array<BleScanResultData?>? {
        return arrayOfNulls(size)
       }

       override fun createFromParcel(parcel: Parcel): BleScanResultData? {
         // Reads fields in exactly the order writeToParcel writes them. Each nullable field reads
         // its flag and reads a value only when the flag is nonzero, so a reordering would
         // misalign every later read. Enum names go through valueOf, which throws for an unknown
         // name.
         return BleScanResultData(
          parcel.readInt(),
          parcel.readLong(),
          if (parcel.readInt() == 0) null else BleScanRecord.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else PrimaryPhy.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else PhyType.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() != 0) DataStatus.valueOf(parcel.readString()!!) else null
         )
       }
   }
   override fun describeContents(): Int {
    return 0
   }
   /**
    * For example, isLegacy false writes 1 then 0, while isLegacy null writes just 0.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(rssi)
    out.writeLong(timestampNanos)
    if (scanRecord == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      scanRecord.writeToParcel(out, flags)
    }
    if (advertisingSid == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(advertisingSid)
    }
    if (primaryPhy == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(primaryPhy.name)
    }
    if (secondaryPhy == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(secondaryPhy.name)
    }
    if (txPower == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(txPower)
    }
    if (periodicAdvertisingInterval == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(periodicAdvertisingInterval)
    }
    if (isLegacy == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isLegacy) 1 else 0)
    }
    if (isConnectable == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isConnectable) 1 else 0)
    }
    if (dataStatus == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(dataStatus.name)
    }
   }
   /**
    * Android looks up this static CREATOR field to rebuild instances from a parcel.
    */
   companion object {
       @JvmField
       val CREATOR: Parcelable.Creator<BleScanResultData> = BleScanResultDataCreator()
   }
}
