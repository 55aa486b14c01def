/*
 * Holds a new LockHolder and a dismissed flag that starts false.
 */
package unnamed;

public final class ViewState {
    public final LockHolder delegate = new LockHolder();
    public boolean dismissed = false;

    public ViewState(SessionManager3 sessionManager3, ViewConfig viewConfig) {
    }
}
