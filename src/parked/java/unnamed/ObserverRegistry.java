/*
 * A single shared instance holding two observer lists, current and pending, which callers read and
 * modify directly.
 */
package unnamed;

import java.util.ArrayList;

public final class ObserverRegistry {
    public static final ObserverRegistry INSTANCE = new ObserverRegistry();
    public final ArrayList<Observer> listeners = new ArrayList<>();
    public final ArrayList<Observer> pendingListeners = new ArrayList<>();
}
