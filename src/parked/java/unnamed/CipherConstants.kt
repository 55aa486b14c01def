/*
 * Holds a fixed key decoded from hex, a 16-byte block size and their summed length.
 */
package unnamed

import unnamed.ByteString.Companion.decodeHex

object CipherConstants {
    val key: ByteArray = "FFAACCEE00000001".decodeHex().toByteArray()
    val blockSize = 16
    val paddedKeyLength = key.size + blockSize
}
