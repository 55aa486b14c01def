/*
 * Implements many callback interfaces in one class, each method casting target to the type that
 * call site needs. Only test and accept read kind. The other methods assume a single fixed target
 * type, so a mismatched target fails with ClassCastException. The methods cover Play services
 * tasks, image readers, listener registries and an activity launch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.ui.fragments.CollectionGridFragment
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar
import com.ralvevan.facerrel.ui.views.explore.ExploreWatchfacesListActivity
import java.util.HashSet
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Callback shared by several call sites; [kind] selects the behaviour where one interface
 * serves more than one of them, and [target] is the object the callback works on.
 */
class CallbackAdapter :
    AsyncTransform, ItemPredicate, CallbackRegistrar, BaseViewHolder.Listener, SessionCoordinator.ResultResolver,
    EventConsumer, DeferredProvider.Handler, Continuation<Any?, Any?>, OnCompleteListener<Any?>, ImageQueue.Listener {

    /**
     * Object the callback acts on; every method casts it to a different type.
     */
    val target: Any

    /**
     * Chosen by the creator and never changed; test and accept branch on it.
     */
    val kind: Int

    constructor (factory: Any, index: Int) {
        this.kind = index
        this.target = factory
    }

    /**
     * Kind 1 defers to the wrapped predicate. Any other kind expects a Pair and matches when its
     * first element equals the fragment's collection id.
     */
    override fun test(cookie: Any?): Boolean {
        when (kind) {
            1 -> {
                val tag = BottomNavBarActivity.TAG
                return (target as PredicateFunction).invoke(cookie) as Boolean
            }

            else -> {
                val assetUri = cookie as Pair<*, *>
                val fragment = target as CollectionGridFragment
                return (assetUri.first as String).equals(fragment.collection.getId())
            }
        }
    }

    /**
     * Cancels the scheduled future without interrupting it, whether the task succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Kinds 9, 10, 12 and 13 forward the value to the target function. Kind 7 gathers item ids.
     * Any other kind falls back to forwarding through ForwardingFunction.
     */
    override fun accept(count: Any?) {
        when (kind) {
            9 -> {
                (target as ConsumerFunction).invoke(count)
            }
            10 -> {
                (target as ForwardingFunction).invoke(count)
            }
            12 -> {
                (target as EventSource.Handler).invoke(count)
            }
            13 -> {
                (target as ForwardingFunction).invoke(count)
            }

            // Collects the non-empty ids of the items of every group
            7 -> {
                val response = count as ItemGroupsMessage
                val collector = target as IdSetCollector
                // The set removes duplicates, so two items with id "a" add only one entry.
                val exists = HashSet<String>()
                val groups = response.getGroupsList().iterator()
                while (groups.hasNext()) {
                    for (item in (groups.next() as ItemGroupMessage).getItemsList()) {
                        // TextUtils.isEmpty skips both null ids and zero-length ids.
                        if (!TextUtils.isEmpty(item.getContent().getId())) {
                            exists.add(item.getContent().getId())
                        }
                    }
                }
                exists.size
                exists.toString()
                // The listener gets the set even when no group has items, in which case it is
                // empty.
                collector.listener.onIds(exists)
            }

            else -> {
                (target as ForwardingFunction).invoke(count)
            }
        }
    }

    /**
     * Starts the watchface detail screen for the clicked item from the Explore list. The extras
     * carry the id, an origin label and the ADD mode.
     */
    override fun openWatchfaceDetail(view: View, etCardController: Context?, o: Any?) {
        val watchface: WatchfaceItem = o as WatchfaceItem
        val activity: ExploreWatchfacesListActivity = target as ExploreWatchfacesListActivity
        val watchfaceId: String = watchface.getID()
        val intent: Intent = Intent(activity, WatchfaceDetailActivity::class.java)
        intent.putExtra("WatchfaceID", watchfaceId)
        intent.putExtra("AnalyticsOriginExtra", "Explore")
        val defaultTab = BottomNavBar.defaultTab
        intent.putExtra("BottomNavBarclickOrigin", activity.getString(2131886926))
        intent.putExtra(
            "MyWatchfacesModeExtra",
            MyWatchfacesMode.ADD.toString())
        e80.startActivity(activity, intent, null)
    }

    /**
     * A true input builds a future that waits for a session result. A false or null input returns
     * an already empty completed future.
     */
    override fun apply(input: Any?): ListenableResult {
        val applyAsBooleanBoolean = input as Boolean?
        val waitTask: CaptureFlow.WaitTask = target as CaptureFlow.WaitTask
        if (applyAsBooleanBoolean == true) {
            val countDown: Long = waitTask.waitNanos
            val count: HashCombiner2 = HashCombiner2(2)
            // Conversion truncates, e.g. 1_500_000_000 ns becomes 1500 ms and 999_999 ns becomes 0
            // ms.
            val milliseconds: Long = TimeUnit.NANOSECONDS.toMillis(countDown)
            val listener: CaptureFlow.ResultListener = CaptureFlow.ResultListener(count)
            val transform1: SessionManager3 = waitTask.session
            // The listener must be registered before the removal action is attached to its future.
            // The removal then runs on the session executor once the future completes.
            transform1.addResultListener(listener)
            val removal = DeferredAction(2, transform1, listener)
            val resultFuture: SessionCoordinator.ResultFuture = listener.future
            resultFuture.delegate.addListener(removal, transform1.executor)
            // Combines the result future with the wait task's scheduler and the millisecond count.
            return SessionCoordinator.futureOf(
                Time2(
                    resultFuture,
                    waitTask.scheduler,
                    milliseconds
                ))
        }
        return CompletedFutures.empty.future
    }

    /**
     * Only a non-null image is queued. An IllegalStateException from the reader is logged and
     * swallowed, so the callback never throws it.
     */
    override fun onImageAvailable(reader: ImageQueue) {
        val zslControl = target as ZslImageControl
        try {
            val image = reader.acquireLatestImage()
            if (image != null) {
                zslControl.imageBuffer.enqueue(image)
                return
            }
        } catch (e: IllegalStateException) {
            CameraLog.log("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    /**
     * Copies the provider's current value into the holder.
     */
    override fun onResult(inner: ValueProvider) {
        (target as ValueHolder).value = inner.get()
    }

    /**
     * Attaches the completion runnable to the target future on a direct executor, then returns a
     * description that embeds the target's string form.
     */
    override fun pendingToString(
        didBlock: SessionCoordinator.Completion
    ): Any {
        val delayNanos = CompletionRunnable(didBlock, 2)
        val executor = ExecutorProvider.direct()
        (target as ListenableResult).addListener(delayNanos, executor)
        return "transformVoidFuture [" + target + "]"
    }

    /**
     * The lock on the hub keeps the state check, the pending add and the attach together. While
     * the state is pending, the callback is also kept in pendingCallbacks, and it is attached to
     * the current state in every case.
     */
    override fun registerCallback(callback: CallbackHandle) {
        val listeners: CallbackHub = target as CallbackHub
        synchronized(listeners) {
            if (listeners.state is PendingState) {
                listeners.pendingCallbacks.add(callback)
            }
            listeners.state.attach(callback)
        }
    }

    /**
     * Copies the task's outcome into the completion source. The trySet calls do not throw if the
     * source is already complete. A failed task with a null exception leaves the source untouched,
     * and the return value is always null.
     */
    override fun then(status: Task<Any?>): Any? {
        val ongoingStateMachineTask: Boolean = status.isSuccessful
        val targetTask = (target as TaskCompletionSource<Any?>)
        if (ongoingStateMachineTask) {
            targetTask.trySetResult(status.result)
        } else {
            val extensionFormatException: java.lang.Exception? = status.exception
            if (extensionFormatException != null) {
                targetTask.trySetException(extensionFormatException)
            }
        }
        return null
    }
}
