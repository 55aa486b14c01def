/*
 * Calls the getCollections cloud function with the preLive flag and platform as parameters, then
 * returns the results sorted by CollectionOrderComparator. A null result becomes an empty list.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

class GetCollectionsQuery(context: FragmentActivity, val platform: String) : ParseCloudFunction() {
    val preLiveEnabled = SharedUtils.isInternalBuild(context)
    val collectionsMethod = "getCollections"
    val preLiveKey = "preLive"
    val platformKey = "platform"

    override fun execute(o: Any?): Any {
        o as Void?
        putParam(preLiveEnabled.toString(), preLiveKey)
        putParam(platform, platformKey)
        val collectionsList = (callFunction(collectionsMethod) as List<Any?>?) ?: ArrayList<Any?>()
        return collectionsList.sortedWith(CollectionOrderComparator())
    }
}
