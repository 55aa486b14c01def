/*
 * Reads Ogg pages into a reusable payload, joining lacing segments until a packet ends.
 * currentSegment and pageEnded carry progress between readPage calls. When no segment is pending,
 * a new header is parsed and skipped, and a new segment run is then copied in.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import java.util.Arrays;

/**
 * An ogg page reader.
 */
public final class OggPageReader {

  public final PageHeader pageHeader = new PageHeader();

  /**
   * 65025 bytes is 255 segments of 255 bytes, the most one page can carry; the array grows only
   * when a packet spans pages.
   */
  public final ByteArrayReader payload = new ByteArrayReader(new byte[65025], 0);

  public int currentSegment;
  public boolean pageEnded;
  public int lastLacing;

  public OggPageReader() {
    currentSegment = -1;
  }

  /**
   * Sums lacing values until one is below 255 or the page's segments run out, and leaves the count
   * read in lastLacing. For example, values 255, 255, 10 give 520 with lastLacing 3.
   */
  public final int readSegmentLength(int segment) {
    int length = 0;
    lastLacing = 0;
    while (segment + lastLacing < pageHeader.segmentCount) {
      int judge;
      length += judge = pageHeader.laceValues[segment + lastLacing++];
      if (judge != 255) {
        // A packet finishes on a lacing value of less than 255.
        break;
      }
    }
    return length;
  }

  public final boolean readPage(InputReader input) throws ParserException {
    if (pageEnded) {
      pageEnded = false;
      // We assume the next bytes will be a page header, so reset the reusable buffer.
      payload.reset();
    }

    while (!pageEnded) {
      if (currentSegment < 0) {
        if (!pageHeader.populate(input, /* quiet= */ true)) {
          return false;
        }
        int segment = 0;
        int bytesToSkip = pageHeader.headerSize;
        // Flag bit 0x01 marks a page that continues an earlier packet; with nothing buffered, that
        // packet's tail is skipped along with the header.
        if ((pageHeader.type & 0x01) == 0x01 && payload.limit == 0) {
          bytesToSkip += readSegmentLength(0);
          segment = lastLacing;
        }
        input.skipFully(bytesToSkip);
        currentSegment = segment;
      }

      int size = readSegmentLength(currentSegment);
      int offset = currentSegment + lastLacing;
      if (size > 0) {
        if (payload.data.length < payload.limit + size) {
          payload.data = Arrays.copyOf(payload.data, payload.limit + size);
        }
        input.readFully(payload.data, payload.limit, size, /* allowEndOfInput= */ false);
        payload.setLimit(payload.limit + size);
        // A run ending on 255 at the page's last segment leaves pageEnded false, so the packet
        // continues on the next page.
        pageEnded = pageHeader.laceValues[offset - 1] != 255;
      }
      if (offset == pageHeader.segmentCount) {
        offset = -1;
      }
      currentSegment = offset;
    }
    return true;
  }
}
