/*
 * Holds a watchface resource's bytes with its version, optional metadata and target platform, and
 * gives it value equality based on content rather than array identity.
 */
package unnamed

import java.util.Arrays

/**
 * Domain model for a WatchfaceResource.  A resource includes the raw data
 * of the resource, the target platform.
 */
class DomainWatchfaceResource(
        val version: Int,
        val metaData: WatchfaceMetaData?,
        val targetPlatform: String,
        val data: ByteArray
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as DomainWatchfaceResource

        if (targetPlatform != that.targetPlatform) return false
        // Arrays compare by content, so two resources with separate but identical byte arrays are
        // equal.
        if (!Arrays.equals(data, that.data)) return false
        return if (metaData != that.metaData) false else true
    }

    /**
     * Mixes the same three fields that equals checks and leaves version out, so equal objects
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = targetPlatform.hashCode()
        result = 31 * result + Arrays.hashCode(data)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomainWatchfaceResource(" +
                "targetPlatform=$targetPlatform, " +
                "data=${
                    Arrays.toString(data)
                }, " +
                "version=$version, " +
                "metaData=$metaData" +
                ")"
    }
}
