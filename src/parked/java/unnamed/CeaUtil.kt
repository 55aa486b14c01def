package unnamed

import android.util.Log

object CeaUtil {

    @JvmField
    val INDEX_COMPARATOR = IndexComparator()

    @JvmStatic
    fun consumeSei(
        presentationTimeUs: Long,
        input: ParsableByteArray,
        outputs: Array<TrackOutputSink>
    ) {
        while (input.bytesLeft() > 1) { // Last byte will be rbsp_trailing_bits.
            val payloadType = readNonByteAlignedSeiValue(data = input)
            val payloadSize = readNonByteAlignedSeiValue(data = input)
            // -1 means the size ran past the end of the data.
            if (payloadSize == -1 ||
                payloadSize > input.bytesLeft()
            ) {
                // This is not a valid SEI payload. It might have been corrupted or the input might not
                // actually be AVC/HEVC data, so skip the rest instead of extracting spurious captions.
                Log.w(
                    "CeaUtil",
                    "Skipping remainder of malformed SEI NAL unit.",
                )
                // Moving to the limit leaves no bytes, so the loop ends.
                input.position = input.limit()
            } else {
                // At least 8 bytes keep the 1+2+4+1 byte header read below inside this payload.
                if (payloadType == 4 && payloadSize >= 8) {
                    // If processing USER_DATA_REGISTERED_ITU_T_T35
                    val startPosition = input.position
                    val countryCode = input.readUnsignedByte()
                    val providerCode = input.readUnsignedShort()
                    val userIdentifier = input.readInt()
                    val userData = input.readUnsignedByte()

                    // Rewind to the start of the payload
                    input.position = startPosition

                    if ((countryCode == 0xB5 &&
                                providerCode == 0x31 &&
                                userIdentifier == 0x47413934 &&
                                userData == 0x03)
                    ) {
                        // Skips the 8 header bytes that were only peeked at.
                        input.skipBytes(8)
                        // Low 5 bits count 3-byte caption entries, e.g. 0x43 gives 3 entries, 9
                        // bytes.
                        val ccDataLength = input.readUnsignedByte() and 0x1F
                        input.skipBytes(1)
                        val bytesToOutput = ccDataLength * 3
                        if (bytesToOutput + 10 > payloadSize) {
                            // The caption count does not fit in this payload, so move past it.
                            input.position = startPosition + payloadSize
                            continue
                        }
                        val postBytePosition = input.position
                        for (i in outputs.indices) {
                            val output = outputs[i]
                            // Every output reads the same caption bytes from this position.
                            input.position = postBytePosition
                            output.consume(bytesToOutput, input)

                            // Flag 1 marks the sample as a key frame
                            output.outputSample(presentationTimeUs, 1, bytesToOutput, 0, null)
                        }
                        // 10 covers the 8 header bytes, the count byte and the skipped byte. For
                        // example, size 20 with 9 caption bytes skips 1.
                        input.skipBytes(payloadSize - (bytesToOutput + 10))
                        continue
                    }
                }
                input.skipBytes(payloadSize)
            }
        }
    }

    /**
     * Reads a value made of 0xFF bytes followed by a final byte, summing all of them.
     * Returns -1 if the data ends before the value is complete.
     */
    private fun readNonByteAlignedSeiValue(data: ParsableByteArray): Int {
        // Sums every byte, e.g. FF FF 05 gives 255 + 255 + 5 = 515.
        var value = 0
        var currentByte: Int
        do {
            if (data.bytesLeft() == 0) {
                return -1
            }
            currentByte = data.readUnsignedByte()
            value += currentByte
        } while (currentByte == 255)
        return value
    }

    /**
     * Selects the entries of `captions` whose [HashTableCursor.index] falls within the inclusive
     * range `startIndex` to `endIndex`, adds them to a copy of `toAppend` and returns the result
     * sorted. Returns an empty list if `captions` is empty.
     *
     * @param startIndex The lowest index to select.
     * @param endIndex The highest index to select.
     * @param captions The captions to select from.
     * @param toAppend Additional captions to add to the returned list.
     */
    @JvmStatic
    fun selectCaptionsInRange(
        startIndex: Int,
        endIndex: Int,
        captions: ArrayList<HashTableCursor>,
        toAppend: List<HashTableCursor>,
    ): List<HashTableCursor> {
        // toAppend is dropped here too when captions is empty.
        if (captions.isEmpty()) {
            return emptyList()
        }
        // Appends to a copy so the caller's toAppend list is not changed.
        val captions1 = toAppend.toMutableList()
        val count = captions.size
        for (i in 0 until count) {
            val caption = captions[i]
            val index = caption.index
            // Both ends are included.
            if (index in startIndex..endIndex) {
                captions1.add(caption)
            }
        }
        captions1.sortWith(comparator = INDEX_COMPARATOR)
        return captions1
    }

}
