/*
 * A cancellation callback that releases a CacheLock2 held for a reservation: it clears the lock's
 * owner, then unlocks it with a null owner and returns Unit. The cause, value and context
 * arguments are cast but otherwise unused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ResetOnCancelFunction implements SuspendFunction {
    public final CacheLock2 lock;
    public final CacheLock2.Reservation reservation;

    public ResetOnCancelFunction(CacheLock2 cacheLock2, CacheLock2.Reservation reservation) {
        this.lock = cacheLock2;
        this.reservation = reservation;
    }

    @Override // unnamed.SuspendFunction
    public final Object cancellationWatcher(Object causeArg, Object valueArg, Object contextArg) {
        Throwable cause = (Throwable) causeArg;
        Unit value = (Unit) valueArg;
        CoroutineContext context = (CoroutineContext) contextArg;
        // Only checks that the reservation is non-null.
        this.reservation.getClass();
        CacheLock2.OWNER.set(this.lock, null);
        this.lock.unlock(null);
        return Unit.INSTANCE;
    }
}
