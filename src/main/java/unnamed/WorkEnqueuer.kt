/*
 * Declares one callback that starts work from a Context, optionally immediately.
 */
package unnamed

import android.content.Context

interface WorkEnqueuer {
    fun beginEnqueueingWork(context: Context, immediate: Boolean)
}
