/*
 * Pairs a device with its list of scan results and carries both through a Parcel. The device is
 * written as a nested Parcelable, then a count, then each result in list order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class BleScanResults(
    val device: ServerDevice,
    val scanResult: List<BleScanResultData>
) :
    Parcelable {
    /**
     * Highest rssi among the results, or null when the list is empty; lastScan is likewise null
     * then.
     */
    val maxScan = scanResult.maxOfOrNull { it.rssi }
    val lastScan = scanResult.lastOrNull()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(device, flags)
        val b = scanResult
        out.writeInt(b.size)
        for (lf in b) {
            lf.writeToParcel(out, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<BleScanResults> {
        override fun createFromParcel(parcel: Parcel): BleScanResults {
            // Reads must follow the exact order writeToParcel wrote; a null device fails at the
            // double-bang.
            val e = parcel.readParcelable<ServerDevice>(BleScanResults::class.java.classLoader)!!
            val readInt = parcel.readInt()
            val list: MutableList<BleScanResultData> = ArrayList(readInt)
            for (i in 0 until readInt) {
                list.add(BleScanResultData.CREATOR.createFromParcel(parcel))
            }
            return (BleScanResults(e, list))
        }

        override fun newArray(size: Int): Array<BleScanResults?> {
            return arrayOfNulls(size)
        }
    }

}
