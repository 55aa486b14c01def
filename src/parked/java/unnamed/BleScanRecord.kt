/*
 * Carries the fields of one Bluetooth LE scan record and lets it travel as a Parcelable. equals
 * and hashCode cover every field, using hand-written helpers for the manufacturer SparseArray
 * because SparseArray's own equals compares by identity. writeToParcel lays the fields out in a
 * fixed order with count and presence prefixes, and BleScanRecordCreator reads them back in that
 * same order, so a change on one side must be mirrored on the other.
 */
package unnamed

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import android.util.SparseArray

class BleScanRecord(
    val advertiseFlag: Int,
    val serviceUuids: List<ParcelUuid>?,
    val serviceData: Map<ParcelUuid, BleAdvertiseBytes>,
    val serviceSolicitationUuids: List<ParcelUuid>,
    val deviceName: String?,
    val txPowerLevel: Int?,
    val bytes: BleAdvertiseBytes?,
    val manufacturerSpecificData: SparseArray<BleAdvertiseBytes>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleScanRecord) return false

        if (advertiseFlag != other.advertiseFlag) return false
        if (serviceUuids != other.serviceUuids) return false
        if (serviceData != other.serviceData) return false
        if (serviceSolicitationUuids != other.serviceSolicitationUuids) return false
        if (deviceName != other.deviceName) return false
        if (txPowerLevel != other.txPowerLevel) return false
        if (bytes != other.bytes) return false
        if (!sparseContentEquals(manufacturerSpecificData, other.manufacturerSpecificData)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = advertiseFlag.hashCode()
        result = 31 * result + (serviceUuids?.hashCode() ?: 0)
        result = 31 * result + serviceData.hashCode()
        result = 31 * result + serviceSolicitationUuids.hashCode()
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (txPowerLevel?.hashCode() ?: 0)
        // Hashes the contents of the wrapped byte array rather than the BleAdvertiseBytes object;
        // a null bytes or a null inner array both contribute 0.
        result = 31 * result + (bytes?.bytes?.contentHashCode() ?: 0)
        result = 31 * result + sparseContentHash(manufacturerSpecificData)
        return result
    }

    /**
     * Compares position by position: SparseArray keeps its keys sorted ascending, so two arrays
     * holding the same key-value pairs match at every index, and the size check stops the loop
     * from reading past the shorter array.
     */
    private fun sparseContentEquals(a: SparseArray<BleAdvertiseBytes>, b: SparseArray<BleAdvertiseBytes>): Boolean {
        if (a.size() != b.size()) return false
        for (i in 0 until a.size()) {
            if (a.keyAt(i) != b.keyAt(i) || a.valueAt(i) != b.valueAt(i)) return false
        }
        return true
    }

    /**
     * Folds each key and then its value into the hash in index order; for example one entry with
     * key 6 and a value hashing to 10 gives 31*(31*0+6)+10 = 196, and an empty array gives 0.
     */
    private fun sparseContentHash(a: SparseArray<BleAdvertiseBytes>): Int {
        var h = 0
        for (i in 0 until a.size()) {
            h = 31 * h + a.keyAt(i)
            h = 31 * h + (a.valueAt(i)?.hashCode() ?: 0)
        }
        return h
    }

    override fun toString(): String {
        return "BleScanRecord(advertiseFlag=$advertiseFlag, serviceUuids=$serviceUuids, serviceData=$serviceData, serviceSolicitationUuids=$serviceSolicitationUuids, deviceName=$deviceName, txPowerLevel=$txPowerLevel, bytes=$bytes, manufacturerSpecificData=$manufacturerSpecificData)"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Layout, in order: flag, presence marker and list for serviceUuids, serviceData size and
        // key/value pairs, solicitation count and UUIDs, deviceName, presence marker and
        // txPowerLevel, bytes, then manufacturer count and key/value pairs.
        out.writeInt(advertiseFlag)
        // A 0/1 marker tells a null list from an empty one: null writes just 0, while an empty
        // list writes 1 then 0.
        if (serviceUuids == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(serviceUuids.size)
            serviceUuids.forEach {
                out.writeParcelable(it, flags)
            }
        }
        out.writeInt(serviceData.size)
        serviceData.forEach {
            out.writeParcelable(it.key, flags)
            out.writeParcelable(it.value, flags)
        }
        out.writeInt(serviceSolicitationUuids.size)
        serviceSolicitationUuids.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeString(deviceName)
        // Same marker scheme for the nullable Int: a txPowerLevel of -59 writes 1 then -59, and
        // null writes only 0.
        if (txPowerLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(txPowerLevel)
        }

        out.writeParcelable(bytes, flags)

        out.writeInt(manufacturerSpecificData.size())
        var i = 0
        val size = manufacturerSpecificData.size()
        while (i != size) {
            out.writeInt(manufacturerSpecificData.keyAt(i))
            out.writeParcelable(manufacturerSpecificData.valueAt(i), flags)
            i++
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BleScanRecord> = BleScanRecordCreator()
    }

    class BleScanRecordCreator : Parcelable.Creator<BleScanRecord> {

        override fun newArray(size: Int): Array<BleScanRecord?> = arrayOfNulls(size)

        // Entries read from the parcel are kept as they are, null entries included.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BleScanRecord = with(parcel) {
            val flag = readInt()
            // Any non-zero marker counts as present, which covers the 1 written by writeToParcel.
            val serviceUuids: List<ParcelUuid?>? = when (readInt()) {
                0 -> null
                else -> {
                    val count = readInt()
                    ArrayList<ParcelUuid?>(count).apply {
                        repeat(count) {
                            add(readParcelable(BleScanRecord::class.java.classLoader))
                        }
                    }
                }
            }
            val serviceData = mutableMapOf<ParcelUuid?, BleAdvertiseBytes?>().apply {
                repeat(readInt()) {
                    // Kotlin evaluates the two readParcelable arguments left to right, so each key
                    // is read before its value, matching the order writeToParcel used.
                    put(readParcelable(BleScanRecord::class.java.classLoader), readParcelable(BleScanRecord::class.java.classLoader))
                }
            }
            val uuidCount = readInt()
            val uuids = ArrayList<ParcelUuid?>(uuidCount).apply {
                repeat(uuidCount) {
                    add(readParcelable(BleScanRecord::class.java.classLoader))
                }
            }
            val deviceName = readString()
            val txPowerLevel: Int? = when (readInt()) {
                0 -> null
                else -> readInt()
            }
            val bytes: BleAdvertiseBytes? = readParcelable(BleScanRecord::class.java.classLoader)

            val manufacturerCount = readInt()
            // The count only presizes the array; put places each key in sorted position, as
            // SparseArray requires.
            val manufacturerSpecificData = SparseArray<BleAdvertiseBytes?>(manufacturerCount).apply {
                repeat(manufacturerCount) {
                    put(readInt(), readParcelable<BleAdvertiseBytes>(BleScanRecord::class.java.classLoader))
                }
            }

            // These unchecked casts change only the static element types; the objects built above
            // are passed on as they are.
            BleScanRecord(
                advertiseFlag = flag,
                serviceUuids = serviceUuids as List<ParcelUuid>?,
                serviceData = serviceData as Map<ParcelUuid, BleAdvertiseBytes>,
                serviceSolicitationUuids = uuids as List<ParcelUuid>,
                deviceName = deviceName,
                txPowerLevel = txPowerLevel,
                bytes = bytes,
                manufacturerSpecificData = manufacturerSpecificData as SparseArray<BleAdvertiseBytes>
            )
        }

    }

}
