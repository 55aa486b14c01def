/*
 * Returns null for input under 128 bytes. It returns LayoutUtils.instance2 when the first 8 bytes
 * differ from CipherConstants.key. Otherwise, if the input reaches minTempFileSize, it returns
 * those 8 bytes as iv and the next blockSize bytes as hash.
 */
package unnamed

object ArchiveHeaderParser {
    @JvmStatic
    fun parse(bytes: ByteArray): ArchiveHeaderParseResult? {
        val data = bytes.takeIf { it.size >= 128 } ?: return null
        // The first 8 bytes must match the expected header.
        val key = data.sliceArray(0 until 8)
        val expectedKey = CipherConstants.key
        val keyMatches = key.contentEquals(expectedKey)

        if (!keyMatches) return LayoutUtils.instance2

        val paddedKeyData = data.takeIf { it.size >= CipherConstants.minTempFileSize } ?: return null

        val iv = paddedKeyData.sliceArray(0 until 8)
        val hash = paddedKeyData.sliceArray(8 until CipherConstants.blockSize + 8)

        return ArchiveHeaderPair(iv, hash)
    }
}
