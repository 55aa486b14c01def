package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget
import com.ralvevan.facerrel.lib.ui.slipstream.adapter.BasePageHolder
import com.ralvevan.facerrel.lib.ui.slipstream.adapter.DataFlowPageHolder
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView
import com.ralvevan.facerrel.ui.slipstream.view.MyDesignsWatchboxGridTargetView
import com.ralvevan.facerrel.ui.slipstream.view.UserDesignCollectionListTargetViewParse
import com.ralvevan.facerrel.ui.slipstream.view.UserPurchasesWatchboxGridTargetView
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView

/* The pages of the older my-faces pager (WatchFaceListFragment); the recent page is RecentWatchboxGridTarget. */

/** The view that a page's section binds its items to. */
fun <T> DataFlowPageHolder<T>.source(): DataFlowTarget<T> = dataFlowTarget

/** The favourites page: a grid of the faces in the user's watchbox. */
class FavoritesTabSource(context: Context, id: String, title: String) : BasePageHolder<List<WatchfaceItem>>(context, id, title) {
    override fun instantiateTargetView(context: Context): BaseTargetView<List<WatchfaceItem>> = WatchboxGridTargetView(context)
}

/** The purchases page. */
class PurchasesTabSource(context: Context, id: String, title: String) : BasePageHolder<List<WatchfaceItem>>(context, id, title) {
    override fun instantiateTargetView(context: Context): BaseTargetView<List<WatchfaceItem>> = UserPurchasesWatchboxGridTargetView(context)
}

/** The my-designs page. */
class MyDesignsTabSource(context: Context, id: String, title: String) : BasePageHolder<List<WatchfaceItem>>(context, id, title) {
    override fun instantiateTargetView(context: Context): BaseTargetView<List<WatchfaceItem>> = MyDesignsWatchboxGridTargetView(context)
}

/** The collections page: the collections the user made. */
class CollectionsTabSource(context: Context, id: String, title: String) : BasePageHolder<List<WatchfaceCollection>>(context, id, title) {
    override fun instantiateTargetView(context: Context): BaseTargetView<List<WatchfaceCollection>> =
        UserDesignCollectionListTargetViewParse(context).apply { setUserID(AccountManager.current().userId) }
}

/** The recent page: the user's faces that the last my-faces sync kept on this device. */
class RecentFacesAdapter(context: Context) : ShuffleSection<WatchfaceItem>(context) {
    override fun fetch(): List<WatchfaceItem> =
        com.parse.ParseQuery.getQuery(WatchfaceObject::class.java).fromPin("MyWatchfaces").find()
}
