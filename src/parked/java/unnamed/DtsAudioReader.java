/*
 * Splits a DTS stream into frames for a TrackOutput with a state machine: 0 scans for the sync
 * word, 1 fills a 15-byte header, 2 copies the rest of the frame. The first header sets the track
 * format. Each header sets frameSize and sampleDurationUs. Each finished frame is written at
 * timeUs, which then advances. createTracks must run before consume because it sets output, and
 * onPacketStart supplies the start time.
 */
package unnamed;

public final class DtsAudioReader implements ElementaryStreamReader {

    public final String language;

    /**
     * Its first four bytes are preset to the sync word because the scan consumes those bytes and
     * state 1 fills the buffer from offset 4.
     */
    public final ParsableByteArray headerScratch;

    public int state = 0;

    public String formatId;

    public TrackOutput output;

    public int bytesRead;

    public int syncBytes;

    public long sampleDurationUs;

    public TrackFormat format;

    public int frameSize;

    public long timeUs;

    public DtsAudioReader(String str) {
        byte[] bArr = new byte[15];
        this.headerScratch = new ParsableByteArray(bArr);
        // Sync word bytes at the start of the header
        bArr[0] = Byte.MAX_VALUE;
        bArr[1] = -2;
        bArr[2] = Byte.MIN_VALUE;
        bArr[3] = 1;
        this.state = 0;
        this.language = str;
    }

    @Override
    public final void reset() {
        this.state = 0;
        this.bytesRead = 0;
        this.syncBytes = 0;
    }

    @Override
    public final void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            int state = this.state;
            ParsableByteArray headerScratch = this.headerScratch;
            if (state == 0) {
                // Look for the sync word 0x7FFE8001
                while (data.bytesLeft() > 0) {
                    // Shifts each byte into a 32-bit window; the shift drops the oldest byte, so
                    // the window holds the last four bytes read.
                    this.syncBytes = (this.syncBytes << 8) | data.readUnsignedByte();
                    if (this.syncBytes == 2147385345) {
                        this.syncBytes = 0;
                        this.bytesRead = 4;
                        this.state = 1;
                        break;
                    }
                }
            } else if (state == 1) {
                byte[] scratch = headerScratch.data;
                // Reads only up to the 15th header byte, so a header split across calls resumes at
                // bytesRead.
                int min = Math.min(data.bytesLeft(), 15 - this.bytesRead);
                data.readBytes(this.bytesRead, min, scratch);
                this.bytesRead += min;
                if (this.bytesRead == 15) {
                    byte[] header = headerScratch.data;
                    if (this.format == null) {
                        String id = this.formatId;
                        BitReader bitReader = new BitReader(header, header.length);
                        bitReader.skipBits(60);
                        int channelIndex = bitReader.readBits(6);
                        int channelCount = DtsUtil.channelCounts[channelIndex];
                        int sampleRateIndex = bitReader.readBits(4);
                        int sampleRate = DtsUtil.sampleRates[sampleRateIndex];
                        int bitrateIndex = bitReader.readBits(5);
                        int bitrate = bitrateIndex >= 29 ? -1 : DtsUtil.bitrates[bitrateIndex] * 1000 / 2;
                        bitReader.skipBits(10);
                        TrackFormat trackFormat = this.format = TrackFormat.createAudio(id, "audio/vnd.dts", bitrate, -1,
                                channelCount + (bitReader.readBits(2) > 0 ? 1 : 0), sampleRate, -1, null, null, 0, this.language);
                        this.output.format(trackFormat);
                    }
                    byte b = header[5];
                    // Frame size is assembled from bits of header bytes 5, 6 and 7, plus one.
                    this.frameSize = ((b & 2) << 12 | (header[6] & 0xff) << 4 | (header[7] & 0xf0) >> 4) + 1;
                    // One plus a 7-bit header field, times 32 samples, in microseconds: a field of
                    // 15 at 48000 Hz gives 16 * 32 * 1000000 / 48000 = 10666.
                    this.sampleDurationUs = (int) ((((header[4] & 1) << 6 | (b & 0xfc) >> 2) + 1) * 32 * 1000000L / this.format.sampleRate);
                    // Rewinds the buffer so that all 15 header bytes, sync word included, open the
                    // sample.
                    headerScratch.setPosition(0);
                    this.output.sampleData(15, headerScratch);
                    this.state = 2;
                }
            } else if (state == 2) {
                // bytesRead still counts the 15 header bytes, so this state copies only the
                // remaining frameSize - 15 bytes.
                int min = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                this.output.sampleData(min, data);
                this.bytesRead += min;
                int frameSize = this.frameSize;
                if (this.bytesRead == frameSize) {
                    // Metadata covers the whole frame, header included; timeUs then moves on by
                    // one frame's duration and scanning restarts.
                    this.output.sampleMetadata(this.timeUs, 1, frameSize, 0, null);
                    this.timeUs += this.sampleDurationUs;
                    this.state = 0;
                }
            }
        }
    }

    @Override
    public final void onPacketEnd() {
    }

    @Override
    public final void onPacketStart(long timeUs, boolean z) {
        this.timeUs = timeUs;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIds trackIds) {
        trackIds.nextId();
        trackIds.checkReady();
        this.formatId = trackIds.formatId;
        trackIds.checkReady();
        this.output = extractorOutput.track(trackIds.trackId);
    }
}
