/*
 * Implements many unrelated single-method callback interfaces in one class that holds a target and
 * an integer kind. Each method casts the target to the type it needs and performs one action. Only
 * accept, apply(Any) and attachCompleter check the kind; the other methods ignore it. A target
 * that does not match the method being called fails with ClassCastException at call time, so
 * whoever creates the object must pair the target and kind correctly.
 */
package unnamed

import android.view.View
import android.widget.Toast

import androidx.media3.common.VideoFrameProcessingException
import androidx.preference.Preference

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.internal.zzar
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import com.ralvevan.facerrel.ui.fragments.WriteCommentFragment

import java.util.concurrent.atomic.AtomicReference

// Shared implementation of several single-method callbacks; [kind] picks the variant
// where more than one of them implements the same method.
class ForwardingCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    ValueConsumer,
    FutureAdapter.Resolver,
    AsyncTransform,
    androidx.media3.effect.m.a,
    SeiReorderQueue.Consumer,
    ValuePredicate,
    ResultCallback,
    SuccessContinuation<Void, Any>,
    ValueMapper,
    Preference.OnPreferenceClickListener {

    override fun onResult(result: Any?) {
        // The result maps each permission name to whether it was granted. Both Bluetooth
        // permissions must be true before the watch connection task is launched in the activity's
        // lifecycle scope.
        val perms = result as Map<*, *>
        val f = this.target as DeviceSelectionFragment
        val passed = (perms["android.permission.BLUETOOTH_CONNECT"] == true) &&
            (perms["android.permission.BLUETOOTH_SCAN"] == true)
        if (passed) {
            val act = f.N0() as OnboardingRootActivity
            val scope = LifecycleScopes.of(act)
            Coroutines.launch(scope, IoDispatcher.instance, null, ConnectWatchTask(act, null), 2)
        }
        // Selection is reported as done whether or not the permissions were granted.
        val bundle = f.g
        val reasonOrdinal = bundle?.getInt("watchSelectionReasonKey", 0) ?: 0
        // The reason is stored as an ordinal. A missing bundle or key gives 0, the first constant,
        // and an ordinal outside the enum's range throws.
        val reason = WatchSelectionReason.values()[reasonOrdinal]
        f.onWatchSelectionDone(reason, false)
    }

    override fun accept(o: Any?) {
        // Kinds 2, 5, 12 and 14 have their own branches. Any other kind treats the value as an
        // error for the comment fragment.
        when (this.kind) {
            2 -> (this.target as RequestTracker).currentRequest = null
            5 -> (this.target as ValueAction).invoke(o)
            12 -> {
                val item = o as SourceItem
                val holder = this.target as MappedItemHolder
                holder.mapped = ItemMapper.map(item)
            }
            14 -> (this.target as UnaryLambda).invoke(o)
            else -> {
                val e = o as Throwable
                val frag = this.target as WriteCommentFragment
                Toast.makeText(frag.g0(), "Something went wrong: " + e.message, Toast.LENGTH_SHORT).show()
                // Hides the progress view and re-enables the menu item, restoring the screen after
                // the failed request.
                frag.progressView.visibility = View.GONE
                frag.menuItem.enabled = true
            }
        }
    }

    override fun apply(p0: Any): Any {
        // Both branches call the same mapper. Kind 10 requires a String result and the other kinds
        // require an Iterable, and the cast fails otherwise.
        if (this.kind == 10) {
            return (this.target as MapperLambda).invoke(p0) as String
        }
        return (this.target as MapperLambda).invoke(p0) as Iterable<*>
    }

    override fun b(e: VideoFrameProcessingException) {
        (this.target as FrameProcessingPipeline.ErrorListener).onError(e)
    }

    override fun consume(timestamp: Long, buffer: ParsableBuffer) {
        val holder = this.target as SeiOutputHolder
        // Hands the timestamped buffer to the holder's output list.
        SeiUtil.consume(timestamp, buffer, holder.outputs)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val frag = this.target as SettingsFragment
        val store = ContentStore(frag.g0())
        val registry = CacheRegistry.getInstance()
        val context = frag.g0()
        // The registry's entries are cleared before it is saved, so the empty state is persisted.
        // The content store is cleared afterwards.
        registry.entries.clear()
        registry.save(context)
        store.clear(store.context.contentResolver, 0)
        Toast.makeText(frag.g0(), R.string.data_deleted, Toast.LENGTH_SHORT).show()
        // Returning true marks the click as handled.
        return true
    }

    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        // Kind 1 stores the completer while holding the registry lock. The returned string is only
        // a label for the future.
        if (kind == 1) {
            val registry = target as CameraRegistry
            synchronized(registry.lock) {
                registry.deinitCompleter = completer
                return "CameraRepository-deinit"
            }
        }
        @Suppress("UNCHECKED_CAST")
        (target as AtomicReference<Any?>).set(completer)
        return "acquireInputBuffer"
    }

    override fun test(p0: Any): Boolean {
        // The lambda's result must be a Boolean or the cast fails.
        return (this.target as UnaryLambda).invoke(p0) as Boolean
    }

    override fun then(o: Void?): Task<Any> {
        val wear = this.target as zzar
        // Ignores the incoming Void result and chains on to the task from wear.b().
        return wear.b()
    }

    override fun apply(v: Void?): PendingFuture {
        // Ignores its input, activates the session's controller and returns the controller's
        // future.
        return (this.target as CameraSession.StateCallback).session.controller.setActive(true)
    }
}
