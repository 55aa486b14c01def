/*
 * Ogg payload reader for FLAC streams. readHeaders takes header packets in order: the first builds
 * the stream info and audio format, a later seek-table metadata block fills a FlacSeekMap, and the
 * first audio frame (first byte 0xFF) ends header reading and attaches the seek map with that
 * frame's offset. readBlockSize decodes each audio frame's sample count from its header. reset
 * with headerData clears both fields, so the next stream is parsed from scratch.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FlacReader extends OggPayloadReader
{
    /**
     * Null until the first header packet; once set, readHeaders takes the later-packet branch.
     */
    public FlacInfo streamInfo;
    /**
     * Stays null unless a seek-table block arrives before the first audio frame.
     */
    public FlacSeekMap seekTable;
    
    @Override
    public final long readBlockSize(final ParsableByteArray packet) {
        final byte[] data = packet.data;
        // -1 is byte 0xFF, the start of a frame sync code; any other first byte returns -1 as "no
        // block size".
        if (data[0] == -1) {
            // The upper four bits of the third header byte hold the block size code.
            final int blockSizeCode = (data[2] & 0xFF) >> 4;
            int blockSize = -1;
            switch (blockSizeCode) {
                case 1:
                    blockSize = 192;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    // Codes 2 to 5 double 576 per step: code 3 gives 576 << 1 = 1152 samples.
                    blockSize = 576 << blockSizeCode - 2;
                    break;
                case 6:
                case 7: {
                    // The block size is stored after the UTF-8 coded frame or sample number
                    packet.skipBytes(4);
                    // Peeks at the lead byte of the coded frame or sample number without advancing
                    // the position.
                    long value = packet.data[packet.position];
                    int length = 0;
                    // Scans down for the highest zero bit. Example: lead byte 0xC3 has bit 5 as
                    // its first zero, so the mask 0x1F leaves 3 and length = 7 - 5 = 2 bytes.
                    for (int bit = 7; bit >= 0; bit--) {
                        if ((value & (1 << bit)) == 0L) {
                            // A zero at bit 6 (a 10xxxxxx byte) leaves length at 0, which is
                            // rejected below as an invalid lead byte.
                            if (bit < 6) {
                                value &= (long) ((1 << bit) - 1);
                                length = 7 - bit;
                            } else if (bit == 7) {
                                length = 1;
                            }
                            break;
                        }
                    }
                    if (length == 0) {
                        throw new NumberFormatException(MessageText.withValue(value, "Invalid UTF-8 sequence first byte: "));
                    }
                    for (int i = 1; i < length; i++) {
                        final byte next = packet.data[packet.position + i];
                        // Each continuation byte must match 10xxxxxx and adds its low six bits to
                        // the value.
                        if ((next & 0xC0) != 128) {
                            throw new NumberFormatException(MessageText.withValue(value, "Invalid UTF-8 sequence continuation byte: "));
                        }
                        value = value << 6 | next & 0x3F;
                    }
                    // Skips past the coded number so that the stored block size can be read next.
                    packet.position += length;
                    // Code 6 stores the size minus one in one byte, code 7 in two bytes.
                    final int storedSize = blockSizeCode == 6 ? packet.readUnsignedByte() : packet.readUnsignedShort();
                    // Rewinds so later readers see the packet from its start.
                    packet.setPosition(0);
                    // Example: a stored byte of 255 gives 256 samples.
                    blockSize = storedSize + 1;
                    break;
                }
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    // Codes 8 to 15 give 256 << (code - 8): code 12 gives 4096 samples.
                    blockSize = 256 << blockSizeCode - 8;
                    break;
                // Code 0 reaches this branch and leaves the block size at -1.
                default:
                    break;
            }
            return blockSize;
        }
        return -1L;
    }
    
    @Override
    public final boolean readHeaders(final ParsableByteArray packet, final long position, final SetupData setupData) {
        final byte[] data = packet.data;
        if (this.streamInfo == null) {
            // The first header packet is parsed into stream info, and its presence marks the first
            // packet as handled.
            this.streamInfo = new FlacInfo(data);
            // Bytes from offset 9 to the limit become codec initialization data; byte 4 of the
            // copy is set to 0x80, marking the stream-info metadata block header as the last
            // metadata block.
            final byte[] copy = Arrays.copyOfRange(data, 9, packet.limit);
            copy[4] = -128;
            final List<byte[]> singletonList = Collections.singletonList(copy);
            final FlacInfo streamInfo = this.streamInfo;
            // The bitrate argument is bitsPerSample times sampleRate: 16 bits at 44100 Hz gives
            // 705600.
            setupData.format = TrackFormat.createAudioFormat(null, "audio/x-flac", -1, streamInfo.bitsPerSample * streamInfo.sampleRate, streamInfo.channelCount, streamInfo.sampleRate, -1, singletonList, null, 0, null);
        }
        else {
            // A block type of 3 in the low seven bits is a seek table; the top bit is masked off.
            if ((data[0] & 0x7F) == 0x3) {
                final FlacSeekMap seeker = new FlacSeekMap();
                this.seekTable = seeker;
                // Skips the four-byte metadata block header.
                packet.skipBytes(4);
                // Each seek point takes 18 bytes: an 8-byte sample number, an 8-byte offset and 2
                // skipped bytes. Example: 180 bytes give 10 points.
                final int pointCount = packet.bytesLeft() / 18;
                seeker.seekPointGranules = new long[pointCount];
                seeker.seekPointOffsets = new long[pointCount];
                for (int i = 0; i < pointCount; ++i) {
                    seeker.seekPointGranules[i] = packet.readLong();
                    seeker.seekPointOffsets[i] = packet.readLong();
                    packet.skipBytes(2);
                }
            }
            else if (data[0] == -1) {
                // Reaching the first audio frame ends header parsing; a seek table, if one was
                // read, gets this frame's position as the base for its offsets.
                final FlacSeekMap seekTable = this.seekTable;
                if (seekTable != null) {
                    seekTable.firstFrameOffset = position;
                    setupData.seeker = seekTable;
                }
                // False stops header reading; true below asks for the next header packet.
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void reset(final boolean headerData) {
        // The superclass is reset first in both cases; header state is cleared only when
        // headerData is set.
        super.reset(headerData);
        if (headerData) {
            this.streamInfo = null;
            this.seekTable = null;
        }
    }
    
    /**
     * Seek map and Ogg page seeker backed by the parsed seek table. Offsets are relative to
     * firstFrameOffset, and a seek is recorded as a pending granule that getNextSeekPosition hands
     * out once.
     */
    public final class FlacSeekMap implements PageSeeker, SeekIndex
    {
        public long[] seekPointGranules;
        public long[] seekPointOffsets;
        /**
         * -1 until readHeaders reaches the first audio frame.
         */
        public long firstFrameOffset;
        /**
         * -1 means no seek is pending.
         */
        public long pendingSeekGranule;
        
        @Override
        public final SeekIndex getSeekMap() {
            return this;
        }
        
        @Override
        public final boolean isSeekable() {
            return true;
        }
        
        @Override
        public final long getDurationUs() {
            final FlacInfo streamInfo = FlacReader.this.streamInfo;
            // Duration in microseconds is totalSamples * 1,000,000 / sampleRate: 441000 samples at
            // 44100 Hz give 10,000,000.
            return streamInfo.totalSamples * 1000000L / streamInfo.sampleRate;
        }
        
        @Override
        public final long getOffsetForTimeUs(final long timeUs) {
            // Converts the time to a sample number, then takes the seek point at or before it: 2 s
            // at 44100 Hz looks up sample 88200.
            return this.firstFrameOffset + this.seekPointOffsets[ArraySearch.floorIndex(this.seekPointGranules, FlacReader.this.sampleRate * timeUs / 1000000L, true)];
        }
        
        @Override
        public final long getNextSeekPosition(final ExtractorSource input) {
            // A pending granule is returned once, encoded as -(granule + 2), and then cleared;
            // with none pending the result is -1.
            if (this.pendingSeekGranule >= 0L) {
                final long granule = this.pendingSeekGranule;
                this.pendingSeekGranule = -1L;
                return -(granule + 2L);
            }
            return -1L;
        }
        
        @Override
        public final long seekToTimeUs(final long timeUs) {
            final long granule = FlacReader.this.sampleRate * timeUs / 1000000L;
            // The pending granule is snapped down to the nearest seek point, while the unsnapped
            // granule is returned to the caller.
            this.pendingSeekGranule = this.seekPointGranules[ArraySearch.floorIndex(this.seekPointGranules, granule, true)];
            return granule;
        }
        
        public FlacSeekMap() {
            super();
            this.firstFrameOffset = -1L;
            this.pendingSeekGranule = -1L;
        }
    }
}
