/*
 * Declares three callbacks for the destroy, start and stop lifecycle events.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onDestroy();
    void onStart();
    void onStop();
}
