package unnamed

import android.content.Context
import com.ralvevan.facerrel.ui.toolbar.component.ShuffleToolbarComponent

/** The collection screen's shuffle items: start or stop cycling the collection's faces on the watch. */
class CollectionShuffleToolbarComponent(context: Context, override var collection: WatchfaceCollection?) :
    ShuffleToolbarComponent(context), ShuffleHost {

    /** Shown once the screen has its collection. */
    override val shuffleVisible: Boolean
        get() = collection != null

    override fun isShuffleRunning(): Boolean =
        CycleStore.getInstance(context).isCycling(collection?.objectId)
}
