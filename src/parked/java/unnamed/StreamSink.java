/*
 * A destination that opens an output stream for the given file options and reports its file name.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamSink {
    OutputStream openOutputStream(FileOutput.Options options) throws IOException;

    String getFileName();
}
