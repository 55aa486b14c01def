/*
 * Holds one method, handle, which throws a NullPointerException for any list passed to it.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHandler {
    public final void handle(ArrayList list) {
        throw null;
    }
}
