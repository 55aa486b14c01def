/*
 * Callback contract with three no-argument hooks for start, stop and finish.
 */
package unnamed;

public interface StateCallbacks {
    void onStart();

    void onStop();

    void onFinish();
}
