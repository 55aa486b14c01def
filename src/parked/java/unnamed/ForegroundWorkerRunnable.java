/*
 * Runnable that promotes a running work item to the foreground and reports the outcome through a
 * settable future. It looks up the work spec by id, records the foreground info through
 * workManager.b, then starts a service built from the spec and that info. Failures of any kind end
 * up as the future's failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class ForegroundWorkerRunnable implements Runnable {
    public final Ee4 workManager;
    public final C83 future;
    public final UUID workId;
    public final eV0 foregroundInfo;
    public final Context context;

    public ForegroundWorkerRunnable(Ee4 updater, C83 settableFuture, UUID uuid, eV0 info, Context context2) {
        workManager = updater;
        future = settableFuture;
        workId = uuid;
        foregroundInfo = info;
        context = context2;
    }

    @Override
    public final void run() {
        df4 workSpec;
        try {
            // Nothing to do once the future has been cancelled.
            if (!(future.a instanceof w0.b)) {
                String id = workId.toString();
                workSpec = workManager.c.i(id);
                // A missing or finished work spec throws, and the catch below turns that into a
                // failed future.
                if (workSpec == null || workSpec.b_4.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                workManager.b.g(id, foregroundInfo);
                Intent intent = Ns3.b(context, Y6.b(workSpec), foregroundInfo);
                context.startService(intent);
            }
            // Also reached when the first check skips all the work, completing the future with
            // null.
            future.i(null);
        } catch (Throwable error) {
            future.j(error);
        }
    }
}
