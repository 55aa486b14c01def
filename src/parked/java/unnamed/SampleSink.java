/*
 * Contract for checking input readability, reading samples at a position, taking range updates,
 * and setting a listener.
 */
package unnamed;

import java.io.IOException;

public interface SampleSink {
    boolean isReadable(SampleInput input);

    int readSample(SampleInput input, ReadPosition position) throws IOException;
    
    void onRangeChanged(long sampleOffsetUs, long timeUs);

    void setListener(SampleSinkListener listener);
}
