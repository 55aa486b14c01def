/*
 * Contract for an output that sends JSON strings, takes items, and reports whether it is ready.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface MessageOutput {
    void send(@NonNull String jsonMessage);
    void addItems(@NonNull Item2... messageItems);
    boolean isReady();
}
