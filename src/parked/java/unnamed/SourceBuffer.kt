/*
 * Pairs a kL2 source with a mutable buffer size.
 */
package unnamed

class SourceBuffer(val source: kL2) {
    // 256 KiB
    var bufferSize: Long = 262144L
}
