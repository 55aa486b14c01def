/*
 * Archive header made of a signature and an IV, fixed to AES_256_CBC; the public constructor
 * derives totalByteCount as the sum of both array lengths, e.g. 16 + 16 gives 32.
 */
package unnamed

import java.util.Arrays

data class ArchiveHeaderPair private constructor(
    val signatureBytes: ByteArray,
    val ivBytes: ByteArray,
    override val totalByteCount: Int,
    override val encryptionType: CipherSpec,
) : ArchiveHeader {

    constructor(signatureBytes: ByteArray, ivBytes: ByteArray) : this(
        signatureBytes,
        ivBytes,
        signatureBytes.size + ivBytes.size,
        CipherSpec.AES_256_CBC,
    )

    /**
     * Arrays.toString prints the array contents, where a data class default would print only array
     * identities.
     */
    override fun toString(): String =
        "WatchfaceHeaderV1(signatureBytes=" + Arrays.toString(signatureBytes) +
            ", ivBytes=" + Arrays.toString(ivBytes) +
            ", totalByteCount=" + totalByteCount +
            ", encryptionType=" + encryptionType + ")"
}
