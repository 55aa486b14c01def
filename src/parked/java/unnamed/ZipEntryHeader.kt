/*
 * Only canonicalPath, compressedSize (default -1) and an initially empty children list are kept as
 * properties; the other constructor arguments are not stored.
 */
package unnamed

class ZipEntryHeader(
    val canonicalPath: Path2,
    isDirectory: Boolean,
    comment: String = "",
    lastModifiedTime: Long,
    lastAccessedTime: Long,
    creationTime: Long,
    diskNumber: Int,
    val compressedSize: Long = -1L,
    internalAttrs: Int,
    externalAttrs: Int,
    rawCreationTime: Long?,
    rawLastModTime: Long?,
    rawLastAccTime: Long?,
) {
    val children = ArrayList<Any>()
}
