/*
 * Groups a lock, weak listener and pending lists, and an active flag.
 */
package unnamed

import java.lang.ref.WeakReference

class ListenerQueue {

    val lock = Any()

    var listeners = ArrayList<WeakReference<Any>>()

    var pending = ArrayList<WeakReference<Any>>()

    var active = true
}
