/*
 * Splits an AC-3 or E-AC-3 elementary stream into frames and writes each frame as one sample to
 * the track output. consume runs a three-state machine that picks up where the last call stopped:
 * it scans for the sync word, fills an 8-byte header, parses the header for frame size, sample
 * rate and channel count, and then copies the rest of the frame. createTrack must run before
 * consume, because consume writes to trackOutput and uses trackId for formats. startSegment sets
 * the timestamp that the next frame gets.
 */
package unnamed;

public final class Ac3Reader implements ElementaryStreamReader {
    /**
     * Reads the same 8-byte array as headerBuffer, so header bytes copied into headerBuffer.data
     * are exactly what this reader parses.
     */
    public final BitReader bitReader;
    /**
     * Bytes of the current frame handled so far. It stays at 8 when state 2 begins, so in state 2
     * it counts the header too and is compared against the full frameSize.
     */
    public int bufferPosition;
    public Format format;
    public int frameSize;
    public final ParsableByteArray headerBuffer;
    public final String language;
    /**
     * True when the last byte scanned in state 0 was 0x0B, so a 0x77 in the next byte, even in the
     * next consume call, completes the sync word.
     */
    public boolean syncPending;
    public long timeUs;
    public TrackOutput trackOutput;
    public String trackId;
    /**
     * 0 = scanning for sync, 1 = filling the 8-byte header, 2 = copying the frame body.
     */
    public int state = 0;
    public long frameDurationUs;

    public Ac3Reader(String language) {
        byte[] res = new byte[8];
        this.bitReader = new BitReader(res, 8);
        this.headerBuffer = new ParsableByteArray(res);
        this.language = language;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void reset() {
        // Goes back to sync scanning and drops any partial header or frame; format, timeUs and the
        // track are kept.
        this.state = 0;
        this.bufferPosition = 0;
        this.syncPending = false;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void consume(ParsableByteArray data) {
        boolean valid;
        int next;
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case 0:
                    // Look for the 0x0B 0x77 sync word
                    while (true) {
                        if (data.bytesLeft() <= 0) {
                            break;
                        } else {
                            if (this.syncPending) {
                                int nextByte = data.readUnsignedByte();
                                if (nextByte == 119) {
                                    this.syncPending = false;
                                    this.state = 1;
                                    byte[] res = this.headerBuffer.data;
                                    // The sync bytes were consumed while scanning, so they are
                                    // written back to make the buffer hold the frame from its
                                    // first byte.
                                    res[0] = 11;
                                    res[1] = 119;
                                    this.bufferPosition = 2;
                                    break;
                                } else {
                                    // A 0x0B that is not followed by 0x77 can still start a sync
                                    // word, so the flag is recomputed from this byte; for 0B 0B 77
                                    // the second 0x0B keeps it set.
                                    valid = nextByte == 11;
                                    this.syncPending = valid;
                                }
                            } else {
                                this.syncPending = data.readUnsignedByte() == 11;
                            }
                        }
                    }
                    break;
                case 1:
                    byte[] res2 = this.headerBuffer.data;
                    // The header may arrive split across calls; copying resumes at bufferPosition
                    // and takes at most what is needed to reach 8 bytes.
                    int bytesToRead = Math.min(data.bytesLeft(), 8 - this.bufferPosition);
                    data.readBytes(this.bufferPosition, bytesToRead, res2);
                    int position = this.bufferPosition + bytesToRead;
                    this.bufferPosition = position;
                    if (position == 8) {
                        BitReader bitReader = this.bitReader;
                        bitReader.setPosition(0);
                        // The reader was just set to 0, so this records the frame start to rewind
                        // to after the peek below.
                        int syncPosition = (bitReader.byteOffset * 8) + bitReader.bitOffset;
                        // Skips the 16-bit sync word and 24 further bits to peek at a 5-bit field;
                        // a value of 16 selects the E-AC-3 parse, anything else the AC-3 parse.
                        bitReader.skipBits(40);
                        boolean isEac3 = bitReader.readBits(5) == 16;
                        bitReader.setPosition(syncPosition);
                        // Stays 1536 unless the E-AC-3 path reads a block count; with fscod 3 it
                        // also stays 1536.
                        int sampleCount = 1536;
                        String mimeType = "audio/ac3";
                        if (isEac3) {
                            bitReader.skipBits(21);
                            // The 11-bit field counts 16-bit words minus one: a field of 767 gives
                            // (767 + 1) × 2 = 1536 bytes.
                            next = (bitReader.readBits(11) + 1) * 2;
                            int fscod = bitReader.readBits(2);
                            int sampleRate;
                            if (fscod == 3) {
                                sampleRate = Ac3Util.REDUCED_SAMPLE_RATES[bitReader.readBits(2)];
                            } else {
                                int a52NumBlocksCode = bitReader.readBits(2);
                                // Samples per frame are blocks × 256; a table entry of 2 would
                                // give 512.
                                sampleCount = Ac3Util.BLOCKS_PER_SYNCFRAME[a52NumBlocksCode] * 256;
                                sampleRate = Ac3Util.SAMPLE_RATES[fscod];
                            }
                            int eac32ChannelCount = bitReader.readBits(3);
                            valid = bitReader.readBit();
                            // Channel count is the table entry plus 1 when the bit read after it
                            // is set.
                            int channelCount = Ac3Util.CHANNEL_COUNTS[eac32ChannelCount] + (valid ? 1 : 0);
                            mimeType = "audio/eac3";
                            Format currentFormat = this.format;
                            // A new format is created and sent to trackOutput only when channel
                            // count, sample rate or MIME type differ from the current one, so
                            // repeated identical headers send nothing.
                            if (currentFormat == null || channelCount != currentFormat.channelCount || sampleRate != currentFormat.sampleRate || mimeType != currentFormat.sampleMimeType) {
                                Format newFormat = Format.createAudioSampleFormat(this.trackId, mimeType, -1, -1, channelCount, sampleRate, -1, null, null, 0, this.language);
                                this.format = newFormat;
                                this.trackOutput.format(newFormat);
                            }
                            this.frameSize = next;
                            // Uses the current format's rate: 1536 samples at 48000 Hz give 1536 ×
                            // 1,000,000 / 48000 = 32000 µs.
                            this.frameDurationUs = (sampleCount * 1000000L) / this.format.sampleRate;
                            this.headerBuffer.setPosition(0);
                            // The 8 header bytes go out first as the start of the sample; state 2
                            // then appends the remaining frameSize − 8 bytes.
                            this.trackOutput.sampleData(8, this.headerBuffer);
                            this.state = 2;
                        } else {
                            bitReader.skipBits(32);
                            int fscod = bitReader.readBits(2);
                            next = Ac3Util.getFrameSize(fscod, bitReader.readBits(6));
                            bitReader.skipBits(8);
                            int a52ChannelMode = bitReader.readBits(3);
                            // Optional 2-bit fields, present depending on the channel mode bits,
                            // are skipped in this order so that the next bit read is the one after
                            // them.
                            if ((a52ChannelMode & 1) != 0 && a52ChannelMode != 1) {
                                bitReader.skipBits(2);
                            }
                            if ((a52ChannelMode & 4) != 0) {
                                bitReader.skipBits(2);
                            }
                            if (a52ChannelMode == 2) {
                                bitReader.skipBits(2);
                            }
                            int sampleRate = Ac3Util.SAMPLE_RATES[fscod];
                            valid = bitReader.readBit();
                            int channelCount2 = Ac3Util.CHANNEL_COUNTS[a52ChannelMode] + (valid ? 1 : 0);
                            mimeType = "audio/ac3";
                            Format currentFormat = this.format;
                            if (currentFormat == null || channelCount2 != currentFormat.channelCount || sampleRate != currentFormat.sampleRate || mimeType != currentFormat.sampleMimeType) {
                                Format newFormat = Format.createAudioSampleFormat(this.trackId, mimeType, -1, -1, channelCount2, sampleRate, -1, null, null, 0, this.language);
                                this.format = newFormat;
                                this.trackOutput.format(newFormat);
                            }
                            this.frameSize = next;
                            this.frameDurationUs = (sampleCount * 1000000L) / this.format.sampleRate;
                            this.headerBuffer.setPosition(0);
                            this.trackOutput.sampleData(8, this.headerBuffer);
                            this.state = 2;
                        }
                    } else {
                        break;
                    }
                    break;
                case 2:
                    // Copies no more than the frame still needs, so bytes of the next frame stay
                    // in data for the sync scan.
                    int bytesToRead2 = Math.min(data.bytesLeft(), this.frameSize - this.bufferPosition);
                    this.trackOutput.sampleData(bytesToRead2, data);
                    int position2 = this.bufferPosition + bytesToRead2;
                    this.bufferPosition = position2;
                    if (position2 == this.frameSize) {
                        // Once the whole frame has been written, it is committed as one sample at
                        // timeUs with its full size, and timeUs moves on by one frame duration.
                        this.trackOutput.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                        this.timeUs += this.frameDurationUs;
                        this.state = 0;
                    }
                    break;
            }
        }
    }

    @Override // unnamed.ElementaryStreamReader
    public final void release() {
    }

    @Override // unnamed.ElementaryStreamReader
    public final void startSegment(long startUs, boolean allocationSucceded) {
        // Later frames get timestamps counted up from startUs in steps of frameDurationUs.
        this.timeUs = startUs;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void createTrack(ExtractorOutput output, TsPayloadReader.TrackIdGenerator generator) {
        // A new id is generated before formatId and trackNumber are read, so the id and track
        // number belong to this reader's track.
        generator.generateNewId();
        generator.checkInitialized();
        this.trackId = generator.formatId;
        generator.checkInitialized();
        this.trackOutput = output.track(generator.trackNumber);
    }
}
