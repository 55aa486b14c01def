/*
 * Gives each View one ItemListHolder stored as a view tag, creating and attaching it on the first
 * call so that later calls return the same holder.
 */
package unnamed

import android.view.View
import androidx.customview.poolingcontainer.R

val listenerHolderTagId: Int = R.id.pooling_container_listener_holder_tag
val isPoolingContainerTagId: Int = R.id.is_pooling_container_tag

fun View.getListenerHolder(): ItemListHolder {
    var holder = getTag(listenerHolderTagId) as ItemListHolder?
    if (holder == null) {
        holder = ItemListHolder()
        setTag(listenerHolderTagId, holder)
    }
    return holder
}
