/*
 * Decodes bytes from a ByteChannelReader into chars, replacing malformed or unmappable input
 * rather than failing. Bytes are staged in a buffer borrowed from the shared BufferPool and kept
 * in read mode between calls. Each read compacts that buffer, refills it from the input, flips it
 * back and decodes into the caller's array. A one-char request decodes two chars and holds the
 * second in pendingChar and pendingValue for the next call.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.nio.charset.CodingErrorAction

class StreamReader(inputStream: ByteChannelReader, charset: Charset) {

    /**
     * Set when an earlier one-char read decoded a second char; that char is delivered first on the
     * next call.
     */
    private var pendingChar: Boolean = false
    private var pendingValue: Char = 0.toChar()
    private val input: ByteChannelReader
    private val decoder: CharsetDecoder
    private val byteBuffer: ByteBuffer

    init {
        input = inputStream
        val onError = CodingErrorAction.REPLACE
        decoder = charset.newDecoder().onMalformedInput(onError).onUnmappableCharacter(onError)
        val pool = BufferPool.instance
        // The pool is shared, so the array is taken under its lock; an empty pool falls back to a
        // new 8196-byte array.
        synchronized(pool) {
            byteBuffer = ByteBuffer.wrap(pool.buffers.removeLastOrNull()
                ?: ByteArray(8196))
        }
        // Flipping leaves the buffer empty (limit 0), so the first read begins by filling it.
        byteBuffer.flip()
    }

    fun read(target: CharArray, offset: Int, length: Int): Int {
        var logicalLen = length
        if (logicalLen == 0) {
            return 0
        }
        if (offset < 0 || offset >= target.size || logicalLen < 0 || offset + logicalLen > target.size) {
            throw IllegalArgumentException("Unexpected arguments: ${offset}, ${logicalLen}, ${target.size}")
        }
        var charsRead = 0
        var logicalOffset = offset
        if (pendingChar) {
            target[logicalOffset] = pendingValue
            logicalOffset++
            logicalLen--
            pendingChar = false
            if (logicalLen == 0) {
                return 1
            }
            charsRead = 1
        }

        if (logicalLen == 1) {
            val b = if (pendingChar) {
                pendingChar = false
                pendingValue.code
            } else {
                val temp = CharArray(2)
                // Asks for room for two chars, since one code point may decode to a surrogate
                // pair.
                when (val count = read(temp, 0, 2)) {
                    -1 -> -1
                    1 -> temp[0].code
                    2 -> {
                        pendingValue = temp[1]
                        pendingChar = true
                        temp[0].code
                    }
                    else -> throw IllegalStateException("Unreachable state: $count")
                }
            }
            if (b == -1) {
                return if (charsRead == 0) -1 else charsRead
            }
            target[logicalOffset] = b.toChar()
            return charsRead + 1
        }

        val charBuffer = CharBuffer.wrap(target, logicalOffset, logicalLen)
        val charBufferSlice = if (charBuffer.position() != 0) charBuffer.slice() else charBuffer

        var justDecoded = false
        var needsDecoderReset = true

        fun execute(): Int {
            // After compact, position marks the end of the kept bytes and limit the capacity, so
            // this fills the free tail and returns the space still free, or a negative count at
            // end of input.
            val position = byteBuffer.limit()
            val arrayOffset = byteBuffer.position()
            val maxRead = if (arrayOffset <= position) position - arrayOffset else 0
            val readCount = input.read(byteBuffer.array(), byteBuffer.arrayOffset() + arrayOffset, maxRead)
            if (readCount < 0) {
                return readCount
            }
            byteBuffer.position(arrayOffset + readCount)
            return byteBuffer.remaining()
        }

        while (true) {
            val result = decoder.decode(byteBuffer, charBufferSlice, justDecoded)
            if (result.isUnderflow) {
                if (justDecoded || !charBufferSlice.hasRemaining()) {
                    needsDecoderReset = justDecoded
                    break
                }
                byteBuffer.compact()

                val readResult = try {
                    execute()
                } finally {
                    // Flip in finally so the buffer returns to read mode even if the input throws.
                    byteBuffer.flip()
                }

                if (readResult < 0) {
                    // At end of input with nothing decoded and no bytes left, the call reports -1,
                    // or just the pending char.
                    if (charBufferSlice.position() == 0 && !byteBuffer.hasRemaining()) {
                        break
                    }

                    decoder.reset()
                    // Marks the final pass, so decode treats the remaining bytes as the end of
                    // input and replaces an incomplete sequence.
                    justDecoded = true
                }
            } else if (result.isOverflow) {
                // The target is full; the decoder keeps its state for the next call unless this
                // was the final pass.
                needsDecoderReset = justDecoded
                break
            } else {
                result.throwException()
            }
        }

        if (needsDecoderReset) {
            decoder.reset()
        }

        // A pending char already written still counts when nothing more was decoded
        val decodedLen = if (charBufferSlice.position() != 0) charBufferSlice.position() else if (charsRead != 0) 0 else -1
        return decodedLen + charsRead
    }
}
