/*
 * Implements many single-method callbacks in one class. Most overrides cast target to the type
 * they need, and kind branches only in accept and attachCompleter. An instance must therefore be
 * built with a target and kind that match the interface it is registered under. The callbacks
 * cover several paths: navigating after an activity result, refreshing payload handlers, applying
 * a loaded collection to an activity and its grid fragment, storing camera completers, chaining
 * remote-config cache tasks, and reporting whether a crash report was enqueued.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.media3.common.PlaybackException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ralvevan.facerrel.lib.ui.binder.ViewBinder
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity
import com.ralvevan.facerrel.ui.fragments.CollectionGridFragment

/**
 * Shared implementation of several single-method callbacks; [kind] selects the behaviour
 * where one interface is used for more than one purpose, and [target] is the object acted on.
 */
class MergedCallback : FutureAdapter.Resolver, CollectionLoader.Listener, Deferred.DeferredHandler,
    ListenerSet.Event, SuccessContinuation<Void?, Any?>, ValueConsumer, ActivityResultCallback,
    Continuation<Any?, Any?>, ViewBinder.OnInitCallback<String> {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(eventTime: PlaybackEventListener.EventTime?, error: PlaybackException?) {
        // The event time is dropped; only the error is kept, for invoke to pass to each listener.
        kind = 3
        target = error
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        // Only a result code of -1 starts navigation; any other result does nothing.
        if (activityResult.resultCode == -1) {
            val activity = target as NavigationViewActivity
            val intents = arrayOfNulls<Intent>(2)
            val intent = Intent(activity, MainActivity::class.java)
            intents[0] = intent
            intent.flags = 603979776
            intent.action = "IntentNavigatable.NavigateAction"
            intent.putExtra("NavigationTargetExtra", activity.getString(2131886918))
            intents[1] = AiCreationActivity.createIntent(activity)
            // Both intents are started together, with the main screen first and the creation
            // screen after it.
            activity.startActivities(intents)
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            // The Boolean value is not used. A payload type that is neither vanilla nor
            // experimental refreshes nothing.
            5 -> {
                value as Boolean?
                val controller = target as PayloadController
                if (controller.payloadType == PayloadController.PayloadType.VANILLA_PAYLOAD) {
                    controller.vanillaHandler.refresh()
                } else if (controller.payloadType == PayloadController.PayloadType.EXPERIMENTAL_PAYLOAD) {
                    controller.experimentalHandler.refresh()
                }
            }
            // Kind 6 forwards the value unchanged; every kind other than 5 and 6 treats the value
            // as a failure and ignores the Throwable.
            6 -> (target as ResultHandler).invoke(value)
            else -> {
                value as Throwable?
                (target as LoadFailureHandler).onLoadFailed()
            }
        }
    }

    /**
     * Runs under the activity's monitor, so the collection and header updates are not interleaved
     * with other code that locks the activity.
     */
    override fun onResult(result: Any?) {
        val activity = target as CollectionProductListActivity
        val collection = result as ProductCollection?
        synchronized(activity) {
            activity.collection = collection
            val header = activity.headerItem
            if (header != null) {
                // Requires a non-null collection whenever a header item or a title item exists.
                header.title = collection!!.name
                header.description = collection.description
            }
            val titleItem = activity.titleItem
            if (titleItem != null) {
                titleItem.title = collection!!.name
                titleItem.description = collection.description
            }
            val fragment = activity.supportFragmentManager.findFragmentById(2131362048) as CollectionGridFragment?
            val intent = activity.intent
            // The origin is copied to the fragment only when the launching intent carries the
            // origin extra.
            if (fragment != null && intent != null && intent.hasExtra("CollectionProductListActivityOriginExtra")) {
                fragment.origin = intent.getStringExtra("CollectionProductListActivityOriginExtra")
            }
            if (fragment != null && collection != null) {
                // The lock order is activity first, then fragment. The collection is set without
                // its second flag and then the content is refreshed.
                synchronized(fragment) {
                    fragment.setCollection(collection, false)
                    fragment.refreshContent()
                }
            }
            val bar = activity.supportActionBar
            if (bar != null && collection != null) {
                bar.u("")
            }
        }
    }

    override fun handle(provider: Provider) {
        val proxy = target as NativeComponentProxy
        // The provider's value is stored atomically into the proxy's component holder.
        val component = provider.get() as NativeComponent
        proxy.component.set(component)
    }

    override fun invoke(listener: Any?) {
        (listener as PlaybackEventListener).onPlayerError(target as PlaybackException?)
    }

    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        return when (kind) {
            0 -> {
                val session = target as CameraSession
                synchronized(session.lock) {
                    // Only one release completer may be pending per session, so a second attach
                    // fails this check until the first is cleared. The returned string only labels
                    // the completer.
                    Checks.checkState("Release completer expected to be null", session.releaseCompleter == null)
                    session.releaseCompleter = completer
                    "Release[session=$session]"
                }
            }
            else -> {
                (target as androidx.camera.view.f).k.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun onInit(view: View, value: String?) {
        (target as TextView).text = value
    }

    /**
     * Waits for both the fetched and the activated cache tasks to finish, whether they succeed or
     * fail. It then continues on the config's executor with both tasks handed to
     * ActivateContinuation.
     */
    override fun then(unused: Void?): Task<Any?> {
        val tasks = arrayOfNulls<Task<*>>(2)
        val config = target as RemoteConfig
        val fetched = config.fetchedCache.get()
        tasks[0] = fetched
        val activated = config.activatedCache.get()
        tasks[1] = activated
        val all = Tasks.whenAllComplete(*tasks)
        val continuation = ActivateContinuation(config, fetched, activated)
        return all.continueWithTask(config.executor, continuation)
    }

    override fun then(task: Task<Any?>): Any? {
        val sent: Boolean
        if (task.isSuccessful) {
            // Success is judged by the task alone, so the result is true even when the report file
            // cannot be deleted; that case is only logged.
            val report = task.result as SessionReport
            val file = report.reportFile
            if (file.delete()) {
                file.path
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.path, null)
            }
            sent = true
        } else {
            // A failed task is logged with its exception and yields false.
            Log.w(
                "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            sent = false
        }
        return sent
    }
}
