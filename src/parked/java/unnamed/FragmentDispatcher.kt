/*
 * Fans fragment lifecycle events out to registered FragmentLifecycleCallbacks across nested
 * fragment managers. Each dispatch method first passes the same event, with true as its last
 * argument, to the dispatcher reached through fragmentManager.z, its parentFragmentManager and p.
 * Only then does it call this level's callbacks, so the outermost level's callbacks fire first.
 * The climb stops at the first null link, and callbacks receive their own level's manager with the
 * originating fragment.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.util.concurrent.CopyOnWriteArrayList

class FragmentDispatcher(val fragmentManager: FragmentManager) {
    /**
     * Copy-on-write list: each dispatch loop walks a snapshot, so a holder added or removed from
     * inside a callback neither throws ConcurrentModificationException nor changes the loop
     * already running, while each change copies the whole list.
     */
    val callbacks = CopyOnWriteArrayList<LifecycleCallbackHolder>()

    /**
     * Example: dispatcher D2's z is fragment P, and P's parentFragmentManager holds dispatcher D1,
     * whose own z is null. D2 calls D1 first, and D1 runs its callbacks with D1's manager. Then D2
     * runs its callbacks with D2's manager and the same fragment and bundle.
     */
    fun dispatchOnFragmentActivityCreated(fragment: Fragment, bundle: Bundle?, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        // The ?. chain ends the climb without error: a null z, parentFragmentManager or p skips
        // the upward step, and only the local callbacks run.
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentActivityCreated(
            fragment,
            bundle,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentActivityCreated(fragmentManager, fragment, bundle)
        }
    }

    fun dispatchOnFragmentAttached(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        // The activity from fragmentManager.x.b is read on this level and may be null; the parent
        // level reads its own when it recurses, so each level's callbacks get their own manager's
        // activity.
        val activity: FragmentActivity? = fragmentManager.x.b
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentAttached(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentAttached(fragmentManager, fragment, activity)
        }
    }

    fun dispatchOnFragmentCreated(fragment: Fragment, bundle: Bundle?, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentCreated(
            fragment,
            bundle,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentCreated(fragmentManager, fragment, bundle)
        }
    }

    fun dispatchOnFragmentDestroyed(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentDestroyed(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentDestroyed(fragmentManager, fragment)
        }
    }

    fun dispatchOnFragmentDetached(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentDetached(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentDetached(fragmentManager, fragment)
        }
    }

    fun dispatchOnFragmentPaused(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentPaused(fragment, true)
        for (callback in callbacks) {
            callback.callback.onFragmentPaused(fragmentManager, fragment)
        }
    }

    /**
     * Pre-attach mirrors dispatchOnFragmentAttached, including the activity lookup; which of the
     * two runs first depends on the caller.
     */
    fun dispatchOnFragmentPreAttached(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val activity: FragmentActivity? = fragmentManager.x.b
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentPreAttached(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentPreAttached(
                fragmentManager,
                fragment,
                activity
            )
        }
    }

    fun dispatchOnFragmentPreCreated(fragment: Fragment, bundle: Bundle?, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentPreCreated(
            fragment,
            bundle,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentPreCreated(fragmentManager, fragment, bundle)
        }
    }

    fun dispatchOnFragmentResumed(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentResumed(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentResumed(fragmentManager, fragment)
        }
    }

    /**
     * outState is the same Bundle object passed to every level, so anything a callback writes into
     * it is visible to callbacks that run after it, including those on lower levels.
     */
    fun dispatchOnFragmentSaveInstanceState(fragment: Fragment, outState: Bundle, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentSaveInstanceState(
            fragment,
            outState,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentSaveInstanceState(fragmentManager, fragment, outState)
        }
    }

    fun dispatchOnFragmentStarted(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentStarted(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentStarted(fragmentManager, fragment)
        }
    }

    fun dispatchOnFragmentStopped(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentStopped(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentStopped(fragmentManager, fragment)
        }
    }

    /**
     * The view and bundle are passed unchanged up the chain, so every level's callbacks see the
     * view created by the originating fragment.
     */
    fun dispatchOnFragmentViewCreated(fragment: Fragment, view: View, bundle: Bundle?, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentViewCreated(
            fragment,
            view,
            bundle,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentViewCreated(fragmentManager, fragment, view, bundle)
        }
    }

    /**
     * As in the other methods, an exception thrown by any callback, local or higher up, stops the
     * remaining callbacks for this event and propagates to the caller.
     */
    fun dispatchOnFragmentViewDestroyed(fragment: Fragment, fromChild: Boolean) {
        val fragmentManager = fragmentManager
        val parentFragment: Fragment? = fragmentManager.z
        parentFragment?.parentFragmentManager?.p?.dispatchOnFragmentViewDestroyed(
            fragment,
            true
        )
        for (callback in callbacks) {
            callback.callback.onFragmentViewDestroyed(fragmentManager, fragment)
        }
    }

    /**
     * Wraps a callback so the list holds holder objects; dispatch only reads the callback field.
     */
    class LifecycleCallbackHolder(val callback: FragmentManager.FragmentLifecycleCallbacks)
}
