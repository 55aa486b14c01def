/*
 * Parses an HEVC decoder configuration record. It joins every NAL unit into one byte array, each
 * behind a 4-byte start code, and also returns the NAL length-field size. The arrays are walked
 * twice: once to size the output and once to copy into it.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final List<byte[]> nalUnits;
    public final int nalLengthSize;

    public HevcConfig(List<byte[]> nalUnits, int nalLengthSize) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
    }

    public static HevcConfig parseHevcConfig(ParsableByteArray data) throws ParserException {
        try {
            // Skips the 21 header bytes that come before the length-size byte.
            data.skipBytes(21);
            // The low two bits hold the length size minus one; e.g. 0xFF gives 3, so nalLengthSize
            // is 4.
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            int numberOfArrays = data.readUnsignedByte();
            int startPosition = data.position;
            // First pass: measure the total size of all NAL units, each prefixed by a start code.
            int totalLength = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // Each array starts with one byte that is skipped before its unit count.
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // E.g. two units of 24 and 40 bytes give 28 + 44 = 72 bytes of output.
                    totalLength += nalUnitLength + 4;
                    data.skipBytes(nalUnitLength);
                }
            }
            // Rewinds to the first array so the second pass reads the same units.
            data.setPosition(startPosition);
            // Second pass: copy each NAL unit behind a start code.
            byte[] buffer = new byte[totalLength];
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnits.START_CODE, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(data.data, data.position, buffer, bufferPosition, nalUnitLength);
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // A record with no NAL units yields a null list rather than an empty array.
            List<byte[]> nalUnits = totalLength == 0 ? null : Collections.singletonList(buffer);
            return new HevcConfig(nalUnits, lengthSizeMinusOne + 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }
}
