/*
 * Appends one byte per call to a shared StringBuilder in URL-encoded form. Bytes in either allowed
 * set are copied as characters, and every other byte is percent-encoded.
 */
package unnamed

import kotlin.jvm.functions.Function1

class PercentEncodeAppender(
    val output: StringBuilder
) : Function1<Byte, Unit> {

    override fun invoke(
        byteValue: Byte
    ) {
        val append = this.output
        // A space is always written as %20
        if (byteValue == 32.toByte()) {
            append.append("%20")
        } else {
            val visiblePrintableChar = byteValue in UrlCodec.unreservedBytes || byteValue in UrlCodec.extraAllowedBytes
            if (!visiblePrintableChar) {
                append.append(UrlCodec.percentEncode(byteValue))
            } else {
                append.append(byteValue.toInt().toChar())
            }
        }
    }
}
