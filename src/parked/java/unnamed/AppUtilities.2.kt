/*
 * Standalone helpers for several jobs: saturating atomic counters, coroutine builders, a
 * thread-blocking event loop, header parsing, date-pattern building, uncaught-exception dispatch
 * and a suspend wrapper around a review task. The counter helpers share one rule: Long.MAX_VALUE
 * means unbounded and is never changed. runBlockingLoop parks the calling thread and pumps an
 * event loop until its coroutine completes. withContextSafe chooses one of three start paths,
 * depending on whether the context or only its interceptor changed. The AppUtilities object hands
 * a received push token to the current Parse installation.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.tasks.OnSuccessListener
import com.parse.ParseInstallation
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

/**
 * Walks the class and every superclass comparing canonical names, so a subclass of that exception
 * also counts.
 */
fun Throwable.isProcessCanceled(): Boolean {
    var currentClass: Class<*>? = javaClass
    while (currentClass != null) {
        if (currentClass.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        currentClass = currentClass.superclass
    }
    return false
}

/**
 * Adds in a compare-and-set retry loop and returns the value from before the add. Example: old 5
 * plus 3 stores 8 and returns 5. Old Long.MAX_VALUE - 1 plus 10 overflows and stores
 * Long.MAX_VALUE.
 */
fun AtomicLong.addSaturated(value: Long): Long {
    while (true) {
        val oldValue = get()
        if (oldValue == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        val newValue = oldValue.saturatedAdd(value)
        if (compareAndSet(oldValue, newValue)) {
            return oldValue
        }
    }
}

/**
 * A negative sum is taken as overflow: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and yields
 * Long.MAX_VALUE.
 */
fun Long.saturatedAdd(value: Long): Long {
    val result = this + value
    return if (result < 0L) Long.MAX_VALUE else result
}

/**
 * Subtracts produced items from the outstanding count, leaving an unbounded count untouched. A
 * result below zero is reported to ErrorHooks and clamped before the CAS: current 2, produced 5
 * reports -3 and stores 0.
 */
fun AtomicLong.subtractProduced(produced: Long) {
    while (true) {
        val current = get()
        if (current == Long.MAX_VALUE) {
            return
        }
        var update = current - produced
        if (update < 0L) {
            ErrorHooks.onError(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
        if (compareAndSet(current, update)) {
            return
        }
    }
}

/**
 * Merges the scope's context with the extra one and builds a lazy or eager deferred according to
 * the start mode. The mode then starts block with the deferred as both receiver and completion,
 * and the deferred is returned at once.
 */
fun TaskScope.asyncTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: Function2<Any?, Any?, Any?>
): DeferredJob<Any?> {
    val start = StartMode.DEFAULT
    val newContext = ContextCombiner.forScope(this, context)
    val deferred = if (start.isLazy)
        LazyDeferredJob(newContext, block) else DeferredJob<Any?>(newContext, true, true)
    start.invoke(block, deferred, deferred)
    return deferred
}

/**
 * Same flow as asyncTask, but the caller picks the start mode and gets back a job instead of a
 * deferred.
 */
fun TaskScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: StartMode = StartMode.DEFAULT,
    block: Function2<Any?, Any?, Any?>
): StandardJob {
    val newContext = ContextCombiner.forScope(this, context)
    val coroutine = if (start.isLazy)
        LazyJob(newContext, block) else StandardJob(newContext, true, true)
    start.invoke(block, coroutine, coroutine)
    return coroutine
}

/**
 * Returns null when there are fewer than 128 bytes. Returns MAGIC_MISMATCH when the first 8 bytes
 * differ from HeaderLayout.MAGIC. Returns null when, past the magic check, the size is below
 * HeaderLayout.MIN_LENGTH. Otherwise it returns the magic plus the BODY_LENGTH bytes after it.
 */
fun ByteArray.parseHeader(): HeaderParseResult? {
    var bytes: ByteArray? = this
    if (this.size < 128) {
        bytes = null
    }
    if (bytes != null) {
        // the first 8 bytes hold the magic number
        if (!Arrays.equals(bytes.sliceArray(0 until 8), HeaderLayout.MAGIC)) {
            return HeaderParseResults.MAGIC_MISMATCH
        }
        var complete: ByteArray? = bytes
        if (bytes.size < HeaderLayout.MIN_LENGTH) {
            complete = null
        }
        if (complete != null) {
            val magic = complete.sliceArray(0 until 8)
            val body = complete.sliceArray(8 until HeaderLayout.BODY_LENGTH + 8)
            return ParsedHeader(magic, body)
        }
    }
    return null
}

/**
 * The LocalConfiguration read is discarded; it only registers that composition local as read
 * before the string is resolved through the current Context's resources.
 */
fun resourceString(composer: ComposerHandle, id: Int): String {
    composer.consume(LocalConfiguration)
    return (composer.consume(LocalContext) as Context).resources.getString(id)
}

/**
 * Maps java.text.DateFormat style numbers (0 full to 3 short) to fixed US-locale patterns joined
 * by a space; time styles 0 and 1 share one pattern. Example: (2, 3) gives "MMM d, yyyy h:mm a".
 * Any other style throws IllegalArgumentException.
 */
fun dateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
    val builder = StringBuilder()
    val datePattern = when (dateStyle) {
        0 -> "EEEE, MMMM d, yyyy"
        1 -> "MMMM d, yyyy"
        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }
    builder.append(datePattern).append(" ")
    val timePattern = when (timeStyle) {
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }
    return SimpleDateFormat(builder.append(timePattern).toString(), Locale.US)
}

/**
 * Offers the exception to each registered handler, and a handler throwing
 * ExceptionSuccessfullyProcessed ends dispatch. If a handler throws anything else, that failure
 * goes to the thread's uncaught handler and the loop continues. It is sent wrapped with the
 * original suppressed, unless the handler rethrew the same object. Last, the context is attached
 * as a suppressed diagnostic and the exception itself goes to the uncaught handler.
 */
fun dispatchUncaughtException(exception: Throwable, context: CoroutineContext) {
    for (handler in ExceptionHandlerRegistry.handlers) {
        try {
            handler.handleException(exception, context)
        } catch (processed: ExceptionSuccessfullyProcessed) {
            return
        } catch (handlerException: Throwable) {
            val reported = if (exception === handlerException) {
                exception
            } else {
                RuntimeException("Exception while trying to handle coroutine exception", handlerException).also {
                    ThrowableHelpers.addSuppressed(it, exception)
                }
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
        }
    }
    try {
        // Any error while attaching the diagnostic is swallowed so the final report still happens.
        ThrowableHelpers.addSuppressed(exception, DiagnosticCoroutineContextException(context))
    } catch (ignored: Throwable) {
    }
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

/**
 * A task that has already finished resumes at once with its result or failure, with a missing
 * exception becoming CancellationException. Otherwise success, failure and cancel listeners resume
 * later. getResult then yields the value or COROUTINE_SUSPENDED.
 */
suspend fun GoogleApiClientResultProvider.requestReview(): Any {
    val task = requestReviewFlow()
    return suspendCoroutineUninterceptedOrReturn { cont ->
        val continuation = CancellableResumeHandle<Any?>(1, cont.intercepted())
        continuation.initCancellability()
        continuation.invokeOnCancellation(CallbackAdapter(EmptyCallbacks.onCanceled, 4))
        if (task.isComplete) {
            if (task.isSuccessful) {
                continuation.resumeWith(Result.success(task.result))
            } else {
                continuation.resumeWith(Result.failure(task.exception ?: CancellationException("Task was cancelled")))
            }
        } else {
            task.addOnSuccessListener(TaskSuccessResumer(continuation))
            task.addOnFailureListener(TaskFailureResumer(continuation))
            task.addOnCanceledListener {
                continuation.resumeWith(Result.failure(CancellationException("Task was cancelled")))
            }
        }
        continuation.getResult()
    }
}

/**
 * Runs block with no extra context, blocking the caller until it finishes.
 */
fun runBlockingDefault(block: Function2<Any?, Any?, Any?>): Any? {
    return runBlockingLoop(EmptyCoroutineContext, block)
}

/**
 * Without an interceptor in the context, an event loop from EventLoopHolder.obtain is added.
 * Otherwise the holder's current loop, possibly null, is kept alongside the given interceptor.
 * DispatcherDefaults.DEFAULT is appended only when the merged context still has no interceptor. A
 * failed final state is rethrown; otherwise the unboxed state is returned.
 */
fun runBlockingLoop(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? {
    val currentThread = Thread.currentThread()
    val interceptorKey = ContinuationInterceptor.Key
    val inContext = context[interceptorKey]
    val eventLoop: LoopQueue?
    var combined: CoroutineContext
    if (inContext == null) {
        eventLoop = EventLoopHolder.obtain()
        combined = ContextCombiner.merge(EmptyCoroutineContext, context + eventLoop, true)
        val dispatcher = DispatcherDefaults.DEFAULT
        if (combined !== dispatcher && combined[interceptorKey] == null) {
            combined += dispatcher
        }
    } else {
        eventLoop = EventLoopHolder.current.get()
        combined = ContextCombiner.merge(EmptyCoroutineContext, context, true)
        val dispatcher = DispatcherDefaults.DEFAULT
        if (combined !== dispatcher && combined[interceptorKey] == null) {
            combined += dispatcher
        }
    }
    val coroutine = BlockingTask(combined, currentThread, eventLoop)
    StartMode.DEFAULT.invoke(block, coroutine, coroutine)
    val loop = coroutine.eventLoop
    // The loop's use count stays raised while this thread pumps it and is lowered in the finally,
    // including when interruption throws.
    if (loop != null) loop.incrementUseCount(false)
    try {
        run {
            while (!Thread.interrupted()) {
                // processNextEvent gives how long to park; with no loop the thread parks with
                // Long.MAX_VALUE nanoseconds, waking only on unpark or interrupt.
                val parkNanos = if (loop != null) loop.processNextEvent() else Long.MAX_VALUE
                if (coroutine.isCompleted()) return@run
                LockSupport.parkNanos(coroutine, parkNanos)
            }
            // Interruption cancels the coroutine with the same InterruptedException that is then
            // thrown to the caller.
            val interruptedException = InterruptedException()
            coroutine.cancelWith(interruptedException)
            throw interruptedException
        }
    } finally {
        if (loop != null) loop.decrementUseCount(false)
    }
    val state = StateBoxes.unbox(JobFields.state.get(coroutine))
    val failure = state as? CompletedFailure
    if (failure != null) {
        throw failure.cause
    }
    return state
}

/**
 * Merges the new context into the caller's, using a plain plus or ContextCombiner.merge as the
 * fold check decides, then checks JobChecks.ensureActive. An unchanged context runs block directly
 * in a ScopedTask. A changed interceptor starts it dispatched. Other changes run it undispatched
 * with thread-context elements swapped in.
 */
suspend fun withContextSafe(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? {
    return suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        val oldContext = cont.context
        val newContext = if (!(context.fold(false, ContextFoldCheck(1, 0.toByte())) as Boolean))
            oldContext + context
        else
            ContextCombiner.merge(oldContext, context, false)
        JobChecks.ensureActive(newContext)
        val result: Any?
        if (newContext === oldContext) {
            // fast path
            val coroutine = ScopedTask(cont, newContext)
            result = UndispatchedStart.start(coroutine, coroutine, block)
        } else {
            val interceptorKey = ContinuationInterceptor.Key
            if (newContext[interceptorKey] != oldContext[interceptorKey]) {
                val coroutine = DispatchingTask(cont, newContext)
                CancellableStart.start(block, coroutine, coroutine)
                // 0 = undecided, 1 = suspended, 2 = resumed
                result = run decision@{
                    // Tries to move undecided to suspended. If block already resumed, its value or
                    // failure is returned synchronously instead. Example: block finishes inline on
                    // the new dispatcher, decision reads 2, and the unboxed state is returned.
                    do {
                        val updater = DispatchingTask.decision
                        val decision = updater.get(coroutine)
                        if (decision != 0) {
                            if (decision != 2) {
                                throw IllegalStateException("Already suspended")
                            }
                            val state = StateBoxes.unbox(JobFields.state.get(coroutine))
                            if (state is CompletedFailure) {
                                throw state.cause
                            }
                            return@decision state
                        }
                    } while (!updater.compareAndSet(coroutine, 0, 1))
                    COROUTINE_SUSPENDED
                }
            } else {
                val coroutine = UndispatchedTask(cont, newContext)
                val taskContext = coroutine.context
                // update returns the previous thread-context values, which the finally restores
                // even when block throws.
                val oldValue = ThreadContextSwap.update(taskContext, null)
                result = try {
                    UndispatchedStart.start(coroutine, coroutine, block)
                } finally {
                    ThreadContextSwap.restore(taskContext, oldValue)
                }
            }
        }
        result
    }
}

/**
 * Gathers fragments into a fresh list through collectPackageFragments.
 */
fun getPackageFragments(
    w: PackageFragmentSource,
    fqName: QualifiedName
): ArrayList<Any?> {
    val result = ArrayList<Any?>()
    collectPackageFragments(w, fqName, result)
    return result
}

fun collectPackageFragments(
    w: PackageFragmentSource,
    fqName: QualifiedName,
    packageFragments: ArrayList<Any?>
) {
    // Extended providers fill the list themselves; other sources have their returned fragments
    // copied in.
    when (w) {
        is PackageFragmentProviderExt -> w.collect(fqName, packageFragments)
        else -> packageFragments.addAll(w.getPackageFragments(fqName))
    }
}

fun isPackageEmpty(
    w: PackageFragmentSource,
    fqName: QualifiedName
): Boolean {
    // Other sources build the full fragment list only to test whether it is empty.
    return when (w) {
        is PackageFragmentProviderExt -> w.isEmpty(fqName)
        else -> getPackageFragments(w, fqName).isEmpty()
    }
}

object AppUtilities : OnSuccessListener<String> {
    /**
     * Stores the token on the current installation with push type gcm and saves it in the
     * background. A null token or a missing installation skips the save.
     */
    override fun onSuccess(result: String?) {
        Log.w("MainActivity", "Firebase FCM token received")
        ParseInstallation.getCurrentInstallation()?.let { installation ->
            result?.let { token ->
                installation.setDeviceToken(token)
                installation.setPushType("gcm")
                installation.saveInBackground(ParseSaveCallback(0))
            }
        }
    }

    @JvmField
    val lockA = Any()

    @JvmField
    val lockB = Any()

    @JvmField
    var instance: AppUtilities? = null
}
