package unnamed

import android.content.Context

/** The collections page: the collections that the signed-in user made, from the server. */
class DataListFlowProvider(context: Context) : ShuffleSection<WatchfaceCollection>(context) {
    override fun fetch(): List<WatchfaceCollection> {
        val context = context ?: return emptyList()
        val userId = AccountManager.current().userId ?: return emptyList()
        return CollectionListLoader(context, userId).fetch()
    }
}
