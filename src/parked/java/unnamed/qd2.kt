/*
 * Looks up the rd2 stored under the listener tag on a View, attaching a new one when absent, so
 * later calls return the same instance.
 */
package unnamed

import android.view.View
import androidx.customview.poolingcontainer.R

/**
 * Tag storage helper.
 */
object qd2 {
    @JvmField
    val a = R.id.pooling_container_listener_holder_tag
    @JvmField
    val b = R.id.is_pooling_container_tag

    @JvmStatic
    fun View.a(): rd2 {
        var h = getTag(a)
        if (h == null) {
            h = rd2()
            setTag(a, h)
        }
        return h as rd2
    }
}
