/*
 * Gives every lifecycle callback an empty default, so implementers override only the events they
 * need.
 */
package unnamed

interface LifecycleCallbacks2 : LifecycleObserver {
    fun onDestroy(owner: LifecycleOwner) {
    }

    fun onPause(owner: LifecycleOwner) {
    }

    fun onResume(owner: LifecycleOwner) {
    }

    fun onStart(owner: LifecycleOwner) {
    }

    fun onStop(owner: LifecycleOwner) {
    }
}
