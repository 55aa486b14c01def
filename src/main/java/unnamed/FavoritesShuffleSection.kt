/*
 * Shows favorite watch faces as a shuffle section over a grid adapter and keeps that grid in step
 * with broadcasts. createView builds the adapter and installs it with setAdapter, which
 * clearAdapter undoes. A receiver registered in onResume and unregistered in onDestroy removes a
 * face after a successful removal event and empties the grid on a logged-out event.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.utils.KotlinUtil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView
import com.ralvevan.facerrel.ui.views.shuffle.WatchboxShuffleBanner

class FavoritesShuffleSection(context: Context, val sourceKey: String) :
    ShuffleSection<WatchfaceItem>(context) {

    /**
     * Extras are read before their presence is checked; a missing success flag reads as false, so
     * the grid changes only on a complete intent that reports success.
     */
    val favoritesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val watchfaceId = intent.getStringExtra("WatchfaceID")
            val wasUpdateSuccessful =
                intent.getBooleanExtra("WasUpdateSuccessful", false)

            if (!intent.hasExtra("WatchfaceID") || !intent.hasExtra(
                    "WasUpdateSuccessful"
                )
            ) {
                // An intent lacking either extra is otherwise ignored; only one carrying the
                // logged-out extra empties the grid.
                if (intent.hasExtra("LoggedOutExtra")) {
                    (view as? WatchboxGridTargetView)?.clearItems()
                }
                return
            }

            // A null face id ends the handler without touching the grid.
            if (wasUpdateSuccessful) {
                (view as? WatchboxGridTargetView)?.removeItemById(watchfaceId ?: return)
            }
        }
    }

    override fun createView(appearance: Int): SectionAdapter? {
        // Returns null, with no adapter set, once the context is gone.
        val ctx: Context = context ?: return null
        val options = AdapterOptions(ctx)
        options.flags.set(0)
        options.isEnabled = true
        val favoritesGridAdapter = FavoritesGridAdapter(ctx, options, sourceKey)
        setAdapter(favoritesGridAdapter)
        return favoritesGridAdapter
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("RemoteSyncService.ActionFavoritesWatchfaceRemoved")
        filter.addAction("UserEventAction")
        // Not exported, so broadcasts from other apps are not delivered to this receiver.
        KotlinUtil.safeInvoke(context) { ContextCompat.registerReceiver(this, favoritesReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    override fun clearAdapter() {
        setAdapter(null)
    }

    override val typeId: Int
        get() = TYPE_ID

    override fun bindView(view: WatchboxGridTargetView) {
        context?.run {
            view.setEmptyTitle(getString(R.string.shuffleviewholder_empty_title_favorites))
            view.setEmptyDescription(getString(R.string.shuffleviewholder_empty_description_favorites))
            view.setEmptyIcon(R.drawable.icon_favorite_large)
        }
        view.cycleType = WatchboxShuffleBanner.CycleType.FAVORITES
    }

    override fun onDestroy() {
        super.onDestroy()
        KotlinUtil.safeInvoke(context) { unregisterReceiver(favoritesReceiver) }
    }

    companion object {
        /**
         * Drawn once from the shared counter when the class is initialised, so it differs from
         * other ids taken from that counter.
         */
        @JvmField
        val TYPE_ID: Int = IdGenerator.counter.getAndIncrement()
    }
}
