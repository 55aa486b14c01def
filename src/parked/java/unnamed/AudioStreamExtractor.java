/*
 * Sniffs and reads a stream of audio frames. isReadable peeks past any leading tags, then looks
 * for a run of consecutive frame sync words starting within 8192 bytes of the tag end. setListener
 * creates the reader and announces its tracks and an unseekable seek map; readSample feeds up to
 * 200 bytes per call to the reader; onRangeChanged resets the reader's parse state. setListener
 * must run before readSample or onRangeChanged, since reader is null until then.
 */
package unnamed;

/**
 * Extracts audio frames from a stream, skipping any leading tags.
 */
public final class AudioStreamExtractor implements SampleSink {

  /**
   * Compared against the first three bytes of each 10-byte peek to decide whether another tag
   * precedes the frames.
   */
  public static final int ID3_MARKER = FourCc.toInt("");


  /**
   * Peeks at the start of the input to check whether it holds a run of valid frames.
   */
  @Override
  public final boolean isReadable(PeekableInput input) {
    ScanBuffer scratch = new ScanBuffer(10);
    byte[] scratchData = scratch.data;
    BitScanner scratchBits = new BitScanner(scratchData, scratchData.length);
    int startPosition = 0;
    while (true) {
      input.peekFully(scratch.data, 0, 10, false);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != ID3_MARKER) {
        // No further tag: look for consecutive frame sync words.
        input.peekPosition = 0;
        input.advancePeekPosition(startPosition, false);
        int validFrames = 0;
        int totalFrameSize = 0;
        int position = startPosition;
        while (true) {
          input.peekFully(scratch.data, 0, 2, false);
          scratch.setPosition(0);
          // Bits 0 and 3 are ignored; the rest must equal 0xfff0. Example: 0xfff1 and 0xfff9 pass,
          // while 0xfff2 fails.
          if ((scratch.readUnsignedShort() & 0xfff6) != 65520) {
            // Not a sync word, retry from the next byte.
            input.peekPosition = 0;
            position++;
            // Gives up after 8192 failed candidate offsets; each retry clears the counts, so
            // frames must be consecutive from the new offset.
            if (position - startPosition < 8192) {
              input.advancePeekPosition(position, false);
              validFrames = 0;
              totalFrameSize = 0;
              continue;
            }
          } else {
            // The fourth sync word succeeds only if the three frames before it total over 188
            // bytes; for example, three 100-byte frames (300) pass.
            if (++validFrames >= 4 && totalFrameSize > 188) {
              return true;
            }
            input.peekFully(scratch.data, 0, 4, false);
            scratchBits.setBitPosition(14);
            // The 13-bit field starting at bit 14 of these four bytes is the frame length, so
            // sizes range up to 8191.
            int frameSize = scratchBits.readBits(13);
            if (frameSize > 6) {
              // Six bytes (2 + 4) of this frame are already peeked, so frameSize - 6 reaches the
              // next frame; sizes of 6 or less return false.
              input.advancePeekPosition(frameSize - 6, false);
              totalFrameSize += frameSize;
              continue;
            }
          }
          return false;
        }
      }
      // Skip the tag: 10 header bytes plus its body.
      scratch.skipBytes(3);
      // After the three marker bytes and skipBytes(3), the synchsafe size read here starts at byte
      // 6 of the header.
      int tagLength = scratch.readSynchsafeInt();
      startPosition += tagLength + 10;
      // Only the body is advanced because the 10 header bytes were already peeked; the loop then
      // tests the next offset for another tag.
      input.advancePeekPosition(tagLength, false);
    }
  }

  @Override
  public final void setListener(ExtractorSink output) {
    // Creates the reader anew on each call, replacing any earlier one and its state.
    reader = new AudioFrameReader(
        true,
        null);
    reader.createTracks(output, new TrackIds.Generator(0, 1));
    output.finishTracks();
    output.publishSeekMap(new SeekMapInfo.Unseekable(-9223372036854775807L));
  }

  @Override
  public final void onRangeChanged(long seekPosition, long seekTimeUs) {
    // Clearing sniffed makes the next readSample reset the reader's timestamp to 0.
    sniffed = false;
    AudioFrameReader reader = this.reader;
    reader.state = 0;
    reader.bytesRead = 0;
    reader.matchState = 256;
  }

  @Override
  public final int readSample(PeekableInput input, PositionSlot seekPosition) {
    int bytesRead = input.read(buffer.data, 0, 200);
    if (bytesRead == -1) {
      return -1;
    }
    buffer.setPosition(0);
    // The limit bounds consume to the bytes actually read, so stale bytes from an earlier, longer
    // read are not parsed.
    buffer.setLimit(bytesRead);

    if (!sniffed) {
      reader.timeUs = 0L;
      sniffed = true;
    }

    reader.consume(buffer);

    // 0 tells the caller to keep calling; the seekPosition slot is never written.
    return 0;
  }

  public final ScanBuffer buffer;

  public AudioFrameReader reader;
  public boolean sniffed;

  public AudioStreamExtractor() {
    buffer = new ScanBuffer(200);
  }

}
