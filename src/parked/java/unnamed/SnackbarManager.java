/*
 * Keeps a process-wide table of SnackbarManager instances keyed by their id. SnackbarReceiver uses
 * this table to route a broadcast to the matching instance's handleShow. show registers an
 * instance and dismiss unregisters it; both lock on the class so their updates do not interleave.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Iterator;

public abstract class SnackbarManager {
    public static final SnackbarReceiver receiver = new SnackbarReceiver();
    public static final HashMap<Integer, SnackbarManager> snackbars = new HashMap<>();
    public static final IntentFilter showFilter = new IntentFilter("ShowSnackbarAction");

    public abstract int getId();

    public abstract void handleShow(Context context, Intent intent);

    public final void show() {
        // Negative ids are never registered; SnackbarReceiver also ignores them.
        if (getId() < 0) {
            return;
        }
        synchronized (SnackbarManager.class) {
            HashMap<Integer, SnackbarManager> map = snackbars;
            // An instance already in the table under any key is not added again. A different
            // instance whose id is already in use replaces the existing entry.
            if (!map.containsValue(this)) {
                map.put(Integer.valueOf(getId()), this);
            }
        }
    }

    public final void dismiss() {
        synchronized (SnackbarManager.class) {
            HashMap<Integer, SnackbarManager> map = snackbars;
            if (map.containsValue(this)) {
                // Scans the keys and compares values by identity. It removes only the first key
                // that holds this instance, then stops before the iterator is used again.
                Iterator<Integer> it = map.keySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        int key = it.next().intValue();
                        HashMap<Integer, SnackbarManager> registry = snackbars;
                        if (registry.get(Integer.valueOf(key)) == this) {
                            registry.remove(Integer.valueOf(key));
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
