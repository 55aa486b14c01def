/*
 * Generic WeakReference subclass that lets the garbage collector reclaim its value.
 */
package unnamed

import java.lang.ref.WeakReference

class WeakValueRef<T>(
    value: T
) : WeakReference<T>(value)
