/*
 * Acts as a single adapter for many callback interfaces; each callback casts target to the type it
 * needs and forwards to it. Only accept, attachCompleter and onComplete read kind: one value picks
 * a special branch and every other value takes the default. The remaining callbacks ignore kind. A
 * target of the wrong type for the callback that is invoked fails with ClassCastException at the
 * cast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.camera.core.impl.CaptureConfig
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.ralvevan.facerrel.ui.userprofile.view.UserFollowsListActivity
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Intrinsics

/**
 * One object serving several callback types around [target]; where callbacks share a method,
 * [kind] picks the behaviour.
 */
class DelegatingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ItemClickListener,
    CallbackFutures.Resolver,
    Providers.Provider,
    ValueConsumer,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    ListenerEvents.Event,
    Transforms.Transform,
    Continuation<Any?, Any?>,
    ValuePredicate {

    /**
     * Stores the builder as target with kind 1, which selects the capture-callback branch of
     * attachCompleter.
     */
    constructor(task: CapturePipeline.StillCaptureTask, builder: CaptureConfig.Builder) : this(builder, 1)

    override fun onItemClick(view: View?, context: Context?, item: Any?) {
        // A null item fails here with a NullPointerException before any intent is built.
        val user = (item as UserSummary?)!!
        val activity = target as UserFollowsListActivity
        val intent = Intent(activity, UserProfileActivity::class.java)
        intent.putExtra("ParseUserMetaIDExtra", user.metaId)
        val clickOrigin = activity.clickOrigin
        // Both a null origin and an empty origin leave the extra off the intent.
        if (clickOrigin != null && clickOrigin.length != 0) {
            intent.putExtra("BottomNavBarclickOrigin", clickOrigin)
        }
        activity.startActivity(intent)
    }

    override fun accept(value: Any?) {
        when (kind) {
            // Collects each message's campaign id into a set, so duplicate ids collapse. The id
            // comes from the vanilla payload when the payload case is VANILLA_PAYLOAD and from the
            // alternate payload otherwise.
            4 -> {
                val response = value as CampaignsResponse
                val store = (target as ImpressionController).impressionStore
                val campaignIds = HashSet<String>()
                for (campaign in response.messages) {
                    campaignIds.add(
                        if (campaign.payloadCase == CampaignPayload.PayloadCase.VANILLA_PAYLOAD) {
                            campaign.vanillaPayload.campaignId
                        } else {
                            campaign.alternatePayload.campaignId
                        }
                    )
                }
                campaignIds.toString()
                val impressions = store.loadImpressions()
                val emptyImpressions = ImpressionStore.EMPTY_IMPRESSIONS
                ObjectChecks.requireNonNull(emptyImpressions, "defaultItem is null")
                val fallback = Maybes.just(emptyImpressions)
                // Pairs the loaded impressions with a one-item fallback of EMPTY_IMPRESSIONS. The
                // result is then passed, together with the campaign id set, to ImpressionClearer,
                // and the subscription starts the chain.
                val withDefault = SwitchIfEmptyMaybe(impressions, fallback)
                val clearer = ImpressionClearer(store, campaignIds)
                FlatMapCompletableMaybe(withDefault, clearer).subscribe(CompletionObserver())
            }
            else -> {
                // For any kind other than 4, target must be a one-argument function, and the value
                // is passed straight to it.
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?)(value)
            }
        }
    }

    override fun apply(p0: Any): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any) -> Any?)(p0)
    }

    override fun provide(): Any? {
        return (target as ValueHolder).compute()
    }

    /**
     * Forwards the state's mode and active flag to the listener.
     */
    override fun invoke(listener: Any?) {
        val playbackListener = listener as PlaybackEvents.Listener
        val state = target as PlaybackState
        val active = state.active
        playbackListener.onModeChanged(state.mode, active)
    }

    /**
     * Kind 1 attaches a capture callback that holds the completer. Every other kind schedules an
     * availability fetch. Each branch returns a fixed label string.
     */
    override fun attachCompleter(completer: CallbackFutures.Completer?): Any {
        when (kind) {
            1 -> {
                val callback = CompleterCaptureCallback(completer)
                (target as CaptureConfig.Builder).addCameraCaptureCallback(callback)
                return "submitStillCapture"
            }
            else -> {
                Intrinsics.checkNotNullParameter(completer, "completer")
                val fetcher = target as CameraAvailabilityFetcher
                // The fetch runs on the fetcher's executor, so this method returns its label
                // before the completer is used.
                fetcher.executor.execute { fetcher.fetchAvailability(completer) }
                return "FetchData for CameraAvailability"
            }
        }
    }

    /**
     * Kind 5 runs the holder's callback. Any other kind sets a null result on the queue entry's
     * completion.
     */
    override fun onComplete(task: Task<Any?>?) {
        when (kind) {
            5 -> {
                Intrinsics.checkNotNullParameter(task, "it")
                (target as TaskListenerHolder).callback.invoke()
            }
            else -> {
                (target as TaskQueue.Entry).completion.trySetResult(null)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?)(result)
    }

    /**
     * The function's result must be a Boolean; any other result throws at the cast.
     */
    override fun test(p0: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any) -> Any?)(p0) as Boolean
    }

    /**
     * Counts the latch down once per call, whatever the task's outcome, and always returns null.
     */
    override fun then(task: Task<Any?>?): Any? {
        (target as CountDownLatch).countDown()
        return null
    }
}
