/*
 * Routes picker and shuffle callbacks to the host activity, which is cast to BottomNavBarActivity
 * for picked URIs and to WatchfaceInfo for shuffle events.
 */
package unnamed

import android.net.Uri

import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

class BottomNavCallbacks(val activity: Any) : UriPickedCallback, ShuffleStateChangedCallback {

    /**
     * A non-null URI is emitted on the settings provider's steppedDropFabAltBump stream; a null
     * URI emits nothing.
     */
    override fun onUriPicked(uri: Any?) {
        (uri as Uri?)?.apply {
            (activity as BottomNavBarActivity).settingsProvider.value.steppedDropFabAltBump.onNext(this)
        } ?: BottomNavBarActivity.TAG
    }

    override fun onShuffleStateChanged(emitter: ShuffleEvents.EmitterSubscriber) {
        CollectionShuffleController.emitCollectionItems(activity as WatchfaceInfo, emitter)
    }
}
