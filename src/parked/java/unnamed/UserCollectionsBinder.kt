/*
 * Serves as view binder, mapper and event consumer in one object: binding opens the collection
 * products for the bound watchface, and mapping delegates to UserCollectionsEvent.transform, whose
 * result may be null.
 */
package unnamed

import android.content.Context
import android.view.View
import com.ralvevan.facerrel.ui.slipstream.view.UserCollectionsListTargetView

class UserCollectionsBinder : BaseViewHolder.Binder<WatchfaceInfo>,
    Mapper<Any, Any?>,
    Callbacks.ConsumerCallback<EventSource> {

    override fun bind(viewHolder: View, context: Context, objMessage: WatchfaceInfo) {
        UserCollectionsListTargetView.openCollectionProducts(context, objMessage)
    }

    override fun apply(p0: Any): Any? = UserCollectionsEvent.transform.invoke(p0)

    override fun invoke(o: EventSource) {
        // Intentionally does nothing with the event.
    }
}
