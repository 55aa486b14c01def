/*
 * Starts and stops watchface cycling for a collection by sending start or stop actions to
 * CyclerService, and on start may also sync the collection's watchfaces. startShuffle always sends
 * the start intent first, then reads the pending cycle id from CycleStore. Only when that id
 * differs from the collection's id does it build a shuffle observable from the collection's
 * watchfaces on the io scheduler and observe the result on the main thread. An activated result
 * records an analytics event with the collection's id and name. Each result then runs the caller's
 * onComplete callback, and an error runs onError; exceptions from either callback are logged and
 * dropped.
 */
package com.ralvevan.facerrel.sync.shuffle

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.sync.local.util.WatchfaceSyncOptionsBuilder
import com.ralvevan.facerrel.sync.local.cycler.CyclerService
import com.ralvevan.facerrel.utils.AnalyticsHelper2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import unnamed.CycleStore
import unnamed.WatchfaceCollection
import unnamed.WatchfaceItem
import unnamed.WatchfaceShuffleFactory

/**
 * Provides a coordinating controller object with control over starting/stopping  cycling of
 * [Watchface]s in some [Collection].
 */
object CollectionShuffleController : WatchfaceShuffleFactory() {

    /**
     * Defines a callable operation to take asynchronously following interaction with an instance of
     * this controller.
     */

    @Keep
    fun interface ShuffleCallback { fun call() }

    /**
     * No-op default for both startShuffle callbacks, so callers can omit either one.
     */
    val defaultCallback = ShuffleCallback {
        // Does nothing.
    }

    /**
     * The optional options builder is passed unchanged to the inherited
     * buildWatchfaceShuffleObservable, which produces the Boolean results that startShuffle
     * subscribes to.
     */
    private fun buildSyncObservable(context: Context, collection: WatchfaceCollection, optionsBuilder: WatchfaceSyncOptionsBuilder? = null): Observable<Boolean> {
        // Emits the collection's watchfaces when it has any, then completes.
        val source = Observable.create<List<WatchfaceItem>> { subscriber ->
            val watchfaces = collection.productObjects
            // A null watchface list is never emitted, so the source only completes and carries no
            // items.
            if (watchfaces != null) {
                subscriber.onNext(watchfaces)
            }
            // Completion is signalled in both cases, so the source always terminates.
            subscriber.onComplete()
        }.subscribeOn(Schedulers.io())
        return buildWatchfaceShuffleObservable(context, source, optionsBuilder)
    }

    /**
     * Starts shuffling watchfaces for the given [Collection]. Optional callables can be used to
     * provide interception points for client tasks when this operation completes.
     *
     * @param context The [Context]
     * @param collection The [Collection] of watchfaces
     * @param onComplete Optional [ShuffleCallback] to execute when all subscribers have processed
     *                   the watchface shuffle.
     * @param onError Optional [ShuffleCallback] to execute when an error occurs with the provided
     *                   subscribers during the watchface shuffle.
     */
    @JvmOverloads
    fun startShuffle(
        context: Context,
        collection: WatchfaceCollection,
        onComplete: ShuffleCallback = defaultCallback,
        onError: ShuffleCallback = defaultCallback
    ) {
        // Sent before the pending-id check, so the service receives the start action even when the
        // sync below is skipped.
        sendStartIntent(context, collection)

        val existingCollection = CycleStore.getInstance(context.applicationContext).pendingCycleId.get()
        // When the collection is already the pending cycle, no sync runs and neither onComplete
        // nor onError is called.
        if (collection.objectId != existingCollection) {
            // These options request a sync dialog and a vibration on completion for this sync.
            val optionsBuilder = WatchfaceSyncOptionsBuilder()
                .setShouldShowSyncDialog(true)
                .setShouldVibrateOnCompletion(true)
            buildSyncObservable(context, collection, optionsBuilder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { activated: Boolean ->
                            if (activated) {
                                // Analytics is recorded only for a true result. If a put fails, it
                                // is logged and skipped, and the event is still tracked with
                                // whatever properties were added.
                                val parameters = JSONObject()
                                val applicationContext = context.applicationContext
                                val target = collection
                                val collectionId: String = target.objectId
                                try {
                                    parameters.put("Collection ID", collectionId)
                                } catch (eventException: JSONException) {
                                    Log.w(
                                        "EventProperties",
                                        "Failed to add property to event due to Exception; ignoring.",
                                        eventException
                                    )
                                }
                                val collectionName: String = target.name
                                try {
                                    parameters.put("Collection Name", collectionName)
                                } catch (eventException: JSONException) {
                                    Log.w(
                                        "EventProperties",
                                        "Failed to add property to event due to Exception; ignoring.",
                                        eventException
                                    )
                                }
                                AnalyticsHelper2.getInstance(applicationContext).trackEvent(null, "Activated Shuffle Collection", null, null, parameters)
                            }
                            // Runs after every emitted result, activated or not. The try keeps a
                            // throwing callback from escaping the success lambda, where RxJava
                            // would route it to the error handler.
                            try {
                                onComplete.call()
                            } catch (callbackException: Throwable) {
                                Log.w(
                                    KotlinUtil::class.java.simpleName,
                                    "Unable to safeCall callable [$onComplete]",
                                    callbackException
                                )
                            }
                        },
                        { e: Throwable ->
                            Log.w(this::class.java.simpleName, "CollectionShuffleController failed to start shuffle due to Exception; shuffling may still be started.", e)
                            // Runs after the failure is logged, which says shuffling may still
                            // start because the start intent has already been sent.
                            try {
                                onError.call()
                            } catch (callbackException: Throwable) {
                                Log.w(
                                    KotlinUtil::class.java.simpleName,
                                    "Unable to safeCall callable [$onError]",
                                    callbackException
                                )
                            }
                        }
                )
        }
    }

    /**
     * Stops shuffling watchfaces.
     *
     * @param context The [Context]
     */

    fun stopShuffle(context: Context) {
        // The stop action carries no extras and applies to whatever cycle the service is running.
        val intent = Intent(context, CyclerService::class.java)
        intent.action = "CyclerService.ActionStopCycling"
        KotlinUtil.safeStartService(context, intent)
    }

    fun sendStartIntent(context: Context, collection: WatchfaceCollection) {
        val intent = Intent(context, CyclerService::class.java)
        intent.action = "CyclerService.ActionStartCyclingCollectionWatchfaces"
        // The service gets the collection's objectId under the CycleIDExtra key, the same id
        // compared with the pending cycle id in startShuffle.
        intent.putExtra("CycleIDExtra", collection.objectId)
        KotlinUtil.safeStartService(context, intent)
    }
}
