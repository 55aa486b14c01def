/*
 * Marker interface that adds nothing to Closeable, so implementers provide only close().
 */
package unnamed;

import java.io.Closeable;

public interface CloseableResource extends Closeable {
}
