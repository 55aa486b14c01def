/*
 * Relays fragment lifecycle events to the callbacks registered here and, before that, to every
 * ancestor manager's dispatcher. Each dispatch method first calls the same method on the
 * dispatcher of parent.parentFragmentManager, which does the same in turn, so the call climbs
 * until a manager has no parent. The callbacks then run on the way back down, topmost ancestor
 * first and this manager's last. Each level hands its callbacks its own fragmentManager along with
 * the unchanged fragment and arguments.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Dispatches lifecycle events for all fragments in a fragment manager to registered
 * callbacks, including those in the parent fragment manager.
 */
class FragmentEventDispatcher(val fragmentManager: FragmentManagerImpl) {
    /**
     * Because this is a CopyOnWriteArrayList, each dispatch loop iterates a snapshot taken when
     * the loop starts. A callback added or removed by another callback during dispatch only takes
     * effect on the next event, and the loop cannot throw ConcurrentModificationException.
     */
    val callbacks = CopyOnWriteArrayList<CallbackRecord>()

    fun dispatchOnFragmentPreAttached(f: Fragment, dispatchReverse: Boolean) {
        // Read before recursing and shared by every callback at this level; the parent's
        // dispatcher reads its own host's context, so callbacks at different levels can receive
        // different contexts.
        val context = fragmentManager.host.context
        val parent = fragmentManager.parent
        if (parent != null) {
            // Recursion comes before the loop, which fixes the order: with a grandparent, a parent
            // and this manager, grandparent callbacks run first, then the parent's, then these.
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentPreAttached(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentPreAttached(fragmentManager, f, context)
        }
    }

    fun dispatchOnFragmentAttached(f: Fragment, dispatchReverse: Boolean) {
        val context = fragmentManager.host.context
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentAttached(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentAttached(fragmentManager, f, context)
        }
    }

    fun dispatchOnFragmentPreCreated(
        f: Fragment,
        savedInstanceState: Bundle?,
        dispatchReverse: Boolean
    ) {
        // Pre-create and create events carry savedInstanceState, which may be null; the same
        // Bundle reference, or null, reaches every level.
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager
                .fragmentEventDispatcher
                .dispatchOnFragmentPreCreated(f, savedInstanceState, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentPreCreated(fragmentManager, f, savedInstanceState)
        }
    }

    fun dispatchOnFragmentCreated(
        f: Fragment,
        savedInstanceState: Bundle?,
        dispatchReverse: Boolean
    ) {
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager
                .fragmentEventDispatcher
                .dispatchOnFragmentCreated(f, savedInstanceState, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentCreated(fragmentManager, f, savedInstanceState)
        }
    }

    fun dispatchOnFragmentActivityCreated(
        f: Fragment,
        savedInstanceState: Bundle?,
        dispatchReverse: Boolean
    ) {
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager
                .fragmentEventDispatcher
                .dispatchOnFragmentActivityCreated(f, savedInstanceState, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentActivityCreated(
                fragmentManager,
                f,
                savedInstanceState
            )
        }
    }

    fun dispatchOnFragmentViewCreated(
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?,
        dispatchReverse: Boolean
    ) {
        // Both the view v and the Bundle go up unchanged; only the manager passed to callbacks
        // differs between levels.
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher
                .dispatchOnFragmentViewCreated(f, v, savedInstanceState, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentViewCreated(
                fragmentManager, f, v, savedInstanceState
            )
        }
    }

    fun dispatchOnFragmentStarted(f: Fragment, dispatchReverse: Boolean) {
        // Started, resumed, paused and stopped events carry only the manager and fragment, with no
        // context or Bundle.
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentStarted(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentStarted(fragmentManager, f)
        }
    }

    fun dispatchOnFragmentResumed(f: Fragment, dispatchReverse: Boolean) {
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentResumed(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentResumed(fragmentManager, f)
        }
    }

    fun dispatchOnFragmentPaused(f: Fragment, dispatchReverse: Boolean) {
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentPaused(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentPaused(fragmentManager, f)
        }
    }

    fun dispatchOnFragmentStopped(f: Fragment, dispatchReverse: Boolean) {
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentStopped(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentStopped(fragmentManager, f)
        }
    }

    fun dispatchOnFragmentSaveInstanceState(
        f: Fragment,
        outState: Bundle,
        dispatchReverse: Boolean
    ) {
        // outState is one Bundle shared by all levels, so anything an ancestor's callback writes
        // into it is already present when this manager's callbacks run.
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentSaveInstanceState(f, outState, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentSaveInstanceState(fragmentManager, f, outState)
        }
    }

    fun dispatchOnFragmentViewDestroyed(f: Fragment, dispatchReverse: Boolean) {
        // Teardown events keep the same ancestor-first order as setup events, and the order is not
        // reversed for view destruction, destruction or detach.
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentViewDestroyed(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentViewDestroyed(fragmentManager, f)
        }
    }

    fun dispatchOnFragmentDestroyed(f: Fragment, dispatchReverse: Boolean) {
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentDestroyed(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentDestroyed(fragmentManager, f)
        }
    }

    fun dispatchOnFragmentDetached(f: Fragment, dispatchReverse: Boolean) {
        // Like every other event here, detach reaches each ancestor's callbacks before this
        // manager's callbacks.
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.fragmentEventDispatcher.dispatchOnFragmentDetached(f, true)
        }
        for (callbackRecord in callbacks) {
            callbackRecord.callback.onFragmentDetached(fragmentManager, f)
        }
    }

    /**
     * Holds one callbacks entry; the dispatch loops read only its callback.
     */
    class CallbackRecord(val callback: FragmentManagerImpl.FragmentLifecycleCallbacks)
}
