/*
 * Small static helpers around coroutine Jobs and Android logging. The Job helpers treat a context
 * without a Job as active and uncancellable, except requireJob, which fails instead. The logging
 * helpers build their text with buildMessage, which may append a formatted stack trace, and hold
 * logLock while doing so. Java monitors are reentrant, so buildMessage taking logLock again inside
 * a caller's lock does not deadlock.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineUtilsKt {
    /**
     * Shared monitor that serializes stack-trace formatting and Log output across threads.
     */
    public static final Object logLock = new Object();

    public static final void cancelJob(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException cancellationException) {
        Job job = coroutineContext.d0(Job.Key.INSTANCE);
        // With no Job in the context the call does nothing, and the given exception may be null.
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    @NotNull
    public static final DisposableHandle invokeOnJobCompletion(@NotNull Job job, boolean z, @NotNull AbstractObserver abstractObserver) {
        // JobSupport instances take the observer directly; any other Job gets the observer's
        // invoke method wrapped as a function reference, with the observer's own isOnCancelling
        // value and z passed through unchanged.
        if (job instanceof JobSupport) {
            return ((JobSupport) job).invokeOnCompletionInternal(z, abstractObserver);
        }
        return job.invokeOnCompletion(abstractObserver.isOnCancelling(), z, new ObserverInvokeReference(1, abstractObserver, AbstractObserver.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0));
    }

    public static final boolean isActive(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.d0(Job.Key.INSTANCE);
        // A context without a Job counts as active, so callers keep running.
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    public static final void ensureActive(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.d0(Job.Key.INSTANCE);
        // Throws the Job's own cancellation exception only when a Job exists and is no longer
        // active; without a Job this returns normally.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    @NotNull
    public static final Job requireJob(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.d0(Job.Key.INSTANCE);
        if (job != null) {
            return job;
        }
        // The message includes the context, so the failing caller can be located.
        throw new IllegalStateException(("Current context doesn't contain Job in it: " + coroutineContext).toString());
    }

    public static ScopeJob createScope() {
        // Each call builds a new ScopeJob with a null argument.
        return new ScopeJob(null);
    }

    // Appends the throwable's stack trace (or a short no-network note) to the message, indented.
    public static String buildMessage(String str, Throwable th) {
        String string;
        String message;
        // Walks the cause chain: if any throwable in it is an UnknownHostException, the short note
        // replaces the whole trace. Only when the chain ends without one is the outer throwable's
        // full trace used, trimmed and with tabs turned into four spaces.
        if (th != null) {
            synchronized (logLock) {
                Throwable th2 = th;
                while (true) {
                    if (th2 == null) {
                        string = Log.getStackTraceString(th).trim().replace("\t", "    ");
                        break;
                    }
                    if (th2 instanceof UnknownHostException) {
                        string = "UnknownHostException (no network)";
                        break;
                    }
                    th2 = th2.getCause();
                }
            }
        } else {
            string = null;
        }
        // Every trace line is indented by two spaces under the message, with a trailing newline,
        // so message "Fail" with trace "A\nB" gives "Fail\n  A\n  B\n". A null throwable leaves
        // the message unchanged.
        if (!TextUtils.isEmpty(string)) {
            message = StringBuilders.of(str, "\n  ").append(string.replace("\n", "\n  ")).append('\n').toString();
        } else {
            message = str;
        }
        return message;
    }

    public static void logInfo(String str) {
        synchronized (logLock) {
            buildMessage(str, null);
        }
    }

    public static void logMessage(String str) {
        synchronized (logLock) {
            buildMessage(str, null);
        }
    }

    public static void logWarning(String str, String str2) {
        synchronized (logLock) {
            Log.w(str, buildMessage(str2, null));
        }
    }

    public static void logWarningWithThrowable(String str, String str2, Throwable th) {
        synchronized (logLock) {
            Log.w(str, buildMessage(str2, th));
        }
    }

    public static void logError(String str, String str2) {
        synchronized (logLock) {
            Log.e(str, buildMessage(str2, null));
        }
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        synchronized (logLock) {
            Log.e(str, buildMessage(str2, th));
        }
    }

    public static void logMediaCodecError(Exception exc) {
        synchronized (logLock) {
            buildMessage("MediaCodec error", exc);
        }
    }
}
