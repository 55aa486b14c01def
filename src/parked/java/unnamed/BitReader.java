/*
 * Reads unsigned bit fields from a byte array, taking bits from the low end of each byte first;
 * when a field spans bytes, bits from earlier bytes fill its lower positions. The cursor is
 * bytePosition plus bitPosition (0 to 7) within that byte. readBits, readBoolean and skipBits all
 * share this cursor, and readBits and skipBits first check that the request fits within bitLength.
 */
package unnamed;

/* Reads bits least-significant first from a byte array. */
public final class BitReader {
    public final int bitLength;
    public int bitPosition;
    public int bytePosition;
    public final byte[] data;

    public BitReader(byte[] data) {
        int length = data.length;
        this.data = data;
        this.bitLength = length * 8;
    }

    public final boolean readBoolean() {
        return readBits(1) == 1;
    }

    /**
     * Reads in up to three stages: the rest of a partly used byte, then whole bytes, then the low
     * bits of one more byte. Example: with data[0] = 0xB4 and the cursor at bit 3, readBits(7)
     * takes (0xB4 >>> 3) & 31 = 22 from bits 3 to 7 and moves to the next byte. It then ORs in
     * that byte's low 2 bits shifted left by 5.
     */
    public final int readBits(int numBits) {
        int result;
        int value = 0;
        PreconditionHelper.checkArgument((this.bytePosition * 8) + this.bitPosition + numBits <= this.bitLength);
        if (numBits == 0) {
            return 0;
        }
        int startBit = this.bitPosition;
        int bitsRead = 0;
        if (startBit != 0) {
            int headBits = Math.min(numBits, 8 - startBit);
            byte b = this.data[this.bytePosition];
            int shift = this.bitPosition;
            // The byte is sign-extended before the shift, but the mask keeps only the low headBits
            // bits, so the sign does not reach the value.
            value = (b >>> shift) & (255 >>> (8 - headBits));
            int newBitPosition = shift + headBits;
            this.bitPosition = newBitPosition;
            // Finishing the byte moves the cursor to bit 0 of the next one, which the whole-byte
            // loop and the tail step both assume.
            if (newBitPosition == 8) {
                this.bytePosition++;
                this.bitPosition = 0;
            }
            bitsRead = headBits;
        }
        int remaining = numBits - bitsRead;
        if (remaining > 7) {
            int fullBytes = remaining / 8;
            int accumulated = value;
            for (int i = 0; i < fullBytes; i++) {
                // Each whole byte is masked to 0 to 255 and placed above the bits already read.
                accumulated = (int) (accumulated | ((((long) this.data[this.bytePosition]) & 255) << bitsRead));
                this.bytePosition++;
                bitsRead += 8;
            }
            value = accumulated;
        }
        if (numBits > bitsRead) {
            int tailBits = numBits - bitsRead;
            // The tail has fewer than 8 bits and starts at bit 0 of the current byte, so adding
            // tailBits keeps bitPosition below 8.
            result = ((this.data[this.bytePosition] & (255 >>> (8 - tailBits))) << bitsRead) | value;
            this.bitPosition += tailBits;
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Moves the cursor without reading. Example: at bit 6, skipBits(11) adds one byte and 3 bits,
     * giving bit 9, which wraps to bit 1 of the byte after that.
     */
    public final void skipBits(int numBits) {
        PreconditionHelper.checkArgument((this.bytePosition * 8) + this.bitPosition + numBits <= this.bitLength);
        this.bytePosition += numBits / 8;
        int newBitPosition = this.bitPosition + (numBits % 8);
        this.bitPosition = newBitPosition;
        if (newBitPosition > 7) {
            this.bytePosition++;
            this.bitPosition = newBitPosition - 8;
        }
    }
}
