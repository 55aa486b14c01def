package unnamed

import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.utils.KotlinUtil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView
import com.ralvevan.facerrel.ui.views.shuffle.WatchboxShuffleBanner

/** The favourites page: the faces in the watchbox of the user [sourceKey], from the server. */
class FavoritesShuffleSection(context: Context, val sourceKey: String) :
    ShuffleSection<WatchfaceItem>(context) {

    /**
     * Registered in onCreate and unregistered in onDestroy, so updates reach the grid while the
     * section exists.
     */
    val favoritesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // These reads run before the presence check, but neither value is used unless both
            // extras exist.
            val watchfaceId = intent.getStringExtra("WatchfaceID")
            val wasUpdateSuccessful =
                intent.getBooleanExtra("WasUpdateSuccessful", false)

            // An intent lacking either extra is not a removal update, and it can only clear the
            // grid when it carries LoggedOutExtra.
            if (!intent.hasExtra("WatchfaceID") || !intent.hasExtra(
                    "WasUpdateSuccessful"
                )
            ) {
                if (intent.hasExtra("LoggedOutExtra")) {
                    (view as? WatchboxGridTargetView)?.clearItems()
                }
                return
            }

            // A failed update leaves the item in place.
            if (wasUpdateSuccessful) {
                if (watchfaceId != null) (view as? WatchboxGridTargetView)?.removeItemById(watchfaceId)
            }
        }
    }

    override fun fetch(): List<WatchfaceItem> {
        val ctx: Context = context ?: return emptyList()
        return SecondWatchfaceListLoader(ctx, sourceKey).fetch()
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction("RemoteSyncService.ActionFavoritesWatchfaceRemoved")
        filter.addAction("UserEventAction")
        KotlinUtil.safeInvoke(context) { ContextCompat.registerReceiver(this, favoritesReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    /**
     * Empty-state texts are set only when a context is available, but the cycle type is always
     * set.
     */
    override fun bindView(view: WatchboxGridTargetView) {
        context?.run {
            view.setEmptyTitle(getString(R.string.shuffleviewholder_empty_title_favorites))
            view.setEmptyDescription(getString(R.string.shuffleviewholder_empty_description_favorites))
            view.setEmptyIcon(R.drawable.icon_favorite_large)
        }
        view.setCycleType(WatchboxShuffleBanner.CycleType.FAVORITES)
    }

    override fun onDestroy() {
        super.onDestroy()
        KotlinUtil.safeInvoke(context) { unregisterReceiver(favoritesReceiver) }
    }
}
