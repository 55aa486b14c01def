/*
 * Pairs a scanned device with its optional scan data and gives the pair value semantics, so
 * results are equal, hashed and printed by both fields.
 */
package unnamed

public class BleScanResult(
    public val device: ServerDevice,
    public val data: BleScanResultData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleScanResult) return false

        if (device != other.device) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = device.hashCode()
        // Null data hashes as 0, so two results with the same device and no data hash alike.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "BleScanResult(device=$device, data=$data)"
    }
}
