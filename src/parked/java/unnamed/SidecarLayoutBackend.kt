package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.window.layout.adapter.sidecar.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The [LayoutInfoBackend] implementation that is backed by a Sidecar implementation.
 *
 * @property sidecar the Sidecar implementation, can be null
 */
class SidecarLayoutBackend(val sidecar: SidecarCompat?) : LayoutInfoBackend {

    /**
     * One entry per start call, so an activity can have several entries. The copy-on-write list
     * lets lookups iterate while entries are added or removed.
     */
    val registrations: CopyOnWriteArrayList<LayoutListenerEntry> = CopyOnWriteArrayList()

    /**
     * The object handed to the Sidecar on construction.
     */
    inner class ListenerToken

    init {
        // The token is handed to the sidecar once at construction. Nothing happens when sidecar is
        // null.
        sidecar?.d(ListenerToken())
    }

    override fun start(
        context: Context,
        executor: CallbackExecutor,
        callback: LayoutInfoConsumer
    ) {
        // Non-activity contexts get an empty layout at once and are never registered.
        val contextAsActivity: Activity? = context as? Activity
        if (contextAsActivity == null) {
            callback.accept(LayoutInfoSnapshot(emptyList()))
            return
        }
        lock.withLock {
            val extension = sidecar
            if (extension == null) {
                callback.accept(LayoutInfoSnapshot(emptyList()))
                return
            }
            // Checked before the new entry is added, because afterwards the activity would always
            // appear registered.
            val isContextRegistered = registrations.any { it.activity == contextAsActivity }
            val entry = LayoutListenerEntry(contextAsActivity, executor, callback)
            registrations.add(entry)
            if (isContextRegistered) {
                // The first match is an older entry, never the one just added, so its cached
                // layout is copied to the new callback.
                registrations.firstOrNull { it.activity == contextAsActivity }?.let {
                    val layoutInfo = it.layoutInfo
                    if (layoutInfo != null) {
                        // Reuse the cached value if it exists
                        entry.layoutInfo = layoutInfo
                        entry.callback.accept(layoutInfo)
                    }
                }
            } else {
                // The sidecar registration is made only for an activity's first entry. Later
                // entries rely on the cached value.
                val windowToken = contextAsActivity.window?.attributes?.token
                if (windowToken != null) {
                    // Register immediately if the window token already exists.
                    extension.c(windowToken, contextAsActivity)
                } else {
                    // Otherwise wait for the window to be attached before registering
                    val listener = SidecarCompat.c(extension, contextAsActivity)
                    contextAsActivity.window.decorView.addOnAttachStateChangeListener(listener)
                }
            }
        }
    }

    override fun onComplete(callback: LayoutInfoConsumer) {
        lock.withLock {
            val extension = sidecar ?: return
            val entriesToRemove = registrations.filterTo(mutableListOf()) { entry ->
                entry.callback === callback
            }
            registrations.removeAll(entriesToRemove)
            // Only activities left with no entries are unregistered from the sidecar. Activities
            // that still have callbacks stay registered.
            val remainingActivities = entriesToRemove.filter { entry ->
                registrations.none { it.activity == entry.activity }
            }
            remainingActivities.forEach { extension.b(it.activity) }
        }
    }

    /**
     * A callback registered for an [Activity].
     *
     * @property activity The registered [Activity]
     * @property callback The registered callback
     */
    class LayoutListenerEntry(
        val activity: Activity,
        @Suppress("UNUSED_PARAMETER") executor: CallbackExecutor,
        val callback: LayoutInfoConsumer
    ) {

        /**
         * The cached layout info, if any.
         */
        var layoutInfo: LayoutInfoSnapshot? = null
    }

    /**
     * The lock lives in the companion, so it is shared by every instance.
     */
    companion object {
        /**
         * The lock is used to prevent interactions to [sidecar] from multiple threads.
         */
        val lock = ReentrantLock()

        /**
         * The singleton instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: SidecarLayoutBackend? = null
    }
}
