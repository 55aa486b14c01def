/*
 * Callback with a single no-argument method that notifies a listener and returns nothing.
 */
package unnamed;

public interface EventCallback {
    void notifyListener();
}
