/*
 * Adapter that implements many callback interfaces over one target object. Each override casts
 * other to the type it expects and forwards to it, so only the methods matching the target's real
 * type can run without a ClassCastException. The type code chooses branches only in accept and
 * apply.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.preference.Preference
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import com.ralvevan.facerrel.ui.fragments.WriteCommentFragment
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.update

class DelegatingCallback2(val other: Any?, val type: Int) : ResultEventListener, SessionCoordinator.Listener,
    Processor, ValueConsumer<Any?>, ValueFunction<Any?, Any?>, Preference.OnPreferenceClickListener, DoubleTransform,
    MenuItemClickListener, ValuePredicate<Any?>, DelegatingAppsDoubleSubscription<Any?>, Continuation<Any?, Any?> {

    override fun onResult(result: ResultEvent) {
        (other as ImageCaptureViewModel)._state.update { _ -> result }
    }

    /**
     * Types 5 and 11 forward t to dispatch functions. Any other type treats other as
     * WriteCommentFragment and t as a String, and starts CommentTask only when createComment
     * returns non-null.
     */
    override fun accept(t: Any?) {
        when (type) {
            5 -> (other as DispatchFunction3).invoke(t)
            11 -> (other as DispatchFunction).invoke(t)
            else -> {
                val comment = (other as WriteCommentFragment).createComment(t as String)
                if (comment != null)
                    (other as WriteCommentFragment).CommentTask().execute(comment)
            }
        }
    }

    /**
     * Only type 0 transforms, and its result must be an Iterable. Every other type returns t
     * unchanged after casting t and other.
     */
    override fun apply(t: Any?): Any? {
        when (type) {
            0 -> {
                return (other as Transform).invoke(t) as Iterable<*>
            }
        }

        val item = t as ItemResult
        other as ItemResultMapper
        return item
    }

    override fun onSubscribed(s: Subscriptions.Subscriber) {
        CollectionShuffleController.subscribeCollection(other as ShuffleCollection, s)
    }

    override fun onPreferenceClick(it: Preference): Boolean {
        val bottomSheetFragment = WatchStatusBottomSheet()
        val fragmentManager = (other as SettingsFragment).requireActivity().supportFragmentManager
        bottomSheetFragment.show(fragmentManager, "watch_status_bottomsheet_fragment")
        return true
    }

    /**
     * Clamps before transferring: with min 0, max 1 and operand 1.5, transfer receives 1.0.
     * coerceIn throws when min exceeds max.
     */
    override fun applyAsDouble(operand: Double): Double {
        val segment = operand.coerceIn((other as RangedTransfer).min, other.max)
        return other.transfer.applyAsDouble(segment)
    }

    /**
     * The label uses the counter value from before the increment, so counter 3 gives
     * Release[request=3] and leaves 4.
     */
    override fun process(t: SessionCoordinator.Request): Any? {
        (other as ReleaseHandler).executor.execute(ReleaseTask(0, other, t))
        return "Release[request=" + other.counter.getAndIncrement() + "]"
    }

    /**
     * Returns false for other items so they are not consumed. For the include-AI option it returns
     * true even when nothing changes because the button is hidden or a deletion is running.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if(item.itemId != R.id.option_include_ai) {
            return false
        }

        val o = other as MyDesignsMenuController
        if(o.shouldShowButton()) {
            val state = o.state
            if (state == null || !state.myDesignsDeletion.isInProgress()) {
                val options = (o.designs.optionsState.flow.value as WatchboxMyDesignsOptions)
                val includeAiGenerated = !options.includeAiGenerated
                o.onIncludeChanged(includeAiGenerated)
                o.updateButton()
            }
        }

        return true
    }

    /**
     * With zero frequency, the result is eligible if the cache file is missing or was modified
     * less than a day ago, so a file modified at T checked at T plus two days gives false.
     * Otherwise now must be before frequency.
     */
    override fun test(t: Any?): Boolean {
        val tooltipMetadata = t as nF0
        val _metadata = other as KP
        val frequency = tooltipMetadata.E()
        val now = _metadata.c.a()
        val configCacheFile = File(_metadata.b.applicationContext.getFilesDir(), "fiam_eligible_campaigns_cache_file")
        return if (frequency == 0L) {
            !configCacheFile.exists() || now < configCacheFile.lastModified() + TimeUnit.DAYS.toMillis(1L)
        } else {
            now < frequency
        }
    }

    /**
     * Bundle keys are checked in order: registration_id, then unregistered, then error, with RST
     * mapped to INSTANCE_ID_RESET. A null bundle, or one with none of these keys, ends in
     * SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        other as uX0
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")

        val token = result.getString("registration_id")
        if (token != null) {
            return token
        }

        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }

        val error = result.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }

        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
