/*
 * A Callable that, when called, parses the stored input stream with its name through
 * StreamParsers, so the parse can run on an executor.
 */
package unnamed;

import java.io.InputStream;
import java.util.concurrent.Callable;

public final class StreamLoader implements Callable {
    public final String name;
    public final InputStream inputStream;

    public StreamLoader(InputStream inputStream, String str) {
        this.name = str;
        this.inputStream = inputStream;
    }

    @Override
    public final Object call() {
        return StreamParsers.parse(this.inputStream, this.name);
    }
}
