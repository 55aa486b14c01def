/*
 * Callback contract for reporting a failure as a single Exception.
 */
package unnamed;

public interface ErrorListener {
    void onError(Exception e);
}
