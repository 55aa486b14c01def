/*
 * Attaching a completer queues an update request for the stored id on the owning session manager,
 * and the request carries that completer with it.
 */
package unnamed;

public final class SessionUpdateWaiter implements SessionCoordinator.Resolver {
    public final SessionManager3 owner;

    public final long updateId;

    public SessionUpdateWaiter(SessionManager3 owner, long updateId) {
        this.owner = owner;
        this.updateId = updateId;
    }

    @Override
    public final Object attachCompleter(SessionCoordinator.Completer session) {
        SessionManager3 sessionManager3 = this.owner;
        long updateId = this.updateId;
        sessionManager3.getClass();
        sessionManager3.enqueue(new SessionUpdateRequest(updateId, session));
        // Returns a label for the wait; for example, id 42 gives "waitForSessionUpdateId:42".
        return "waitForSessionUpdateId:" + updateId;
    }
}
