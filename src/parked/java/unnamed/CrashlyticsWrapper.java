/*
 * Looks up the crash-reporting component from the component host and records exceptions by
 * queueing a task on the controller's background worker. getInstance throws when the component is
 * absent.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

public final class CrashlyticsWrapper
{
    public final CrashReportingCore core;
    
    public CrashlyticsWrapper(@NonNull final CrashReportingCore core) {
        this.core = core;
    }
    
    @NonNull
    public static CrashlyticsWrapper getInstance() {
        final CrashlyticsWrapper crashlyticsWrapper = ComponentHost.getInstance().getComponent(CrashlyticsWrapper.class);
        if (crashlyticsWrapper != null) {
            return crashlyticsWrapper;
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }
    
    public final void recordException(@NonNull final Throwable t) {
        // Despite the NonNull annotation, a null throwable is logged as a warning and dropped
        // instead of being queued.
        if (t == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", (Throwable)null);
            return;
        }
        final CrashController controller = this.core.controller;
        // The thread and time are captured on the caller before the task is queued, so they show
        // where and when the exception was reported, not when the worker runs.
        final Thread currentThread = Thread.currentThread();
        final long currentTimeMillis = System.currentTimeMillis();
        final RecordExceptionTask task = new RecordExceptionTask(controller, currentTimeMillis, t, currentThread);
        final BackgroundWorker worker = controller.backgroundWorker;
        worker.submit(new RunnableCallable(task));
    }
}
