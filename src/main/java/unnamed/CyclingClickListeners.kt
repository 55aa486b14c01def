package unnamed

import android.view.View
import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController
import com.ralvevan.facerrel.ui.dialog.ShuffleDialogFactory
import com.ralvevan.facerrel.ui.views.shuffle.CyclerShuffleBanner

/** The banner's subscribe button while its faces cycle: stops the cycling. */
class CyclingActiveClickListener(private val banner: CyclerShuffleBanner) : View.OnClickListener {
    override fun onClick(view: View) {
        CollectionShuffleController.stopShuffle(banner.context)
    }
}

/**
 * The banner's subscribe button while nothing of it cycles: the first time it tells what shuffling
 * is (the cycler dialog), then the banner sends its first face and starts cycling.
 */
class CyclingInactiveClickListener(private val banner: CyclerShuffleBanner) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = banner.context
        if (banner.cyclerPrefs.get() == true) {
            banner.syncRandomFace(context)
        } else {
            ShuffleDialogFactory(context).showShuffleDialog(context) { banner.syncRandomFace(context) }
        }
    }
}
