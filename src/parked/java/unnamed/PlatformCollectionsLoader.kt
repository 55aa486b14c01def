/*
 * Calls the getCollections cloud function with the pre-live flag and platform name as parameters,
 * and returns the results sorted by CreatedAtComparator.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

class PlatformCollectionsLoader(context: FragmentActivity, platform: String) :
    ParseCloudFunction<Void, List<CollectionMetadata>>() {
    val platformName: String = platform
    val collectionsMethod: String = "getCollections"

    val preLive: Boolean
    val preLiveKey: String = "preLive"
    val platformKey: String = "platform"

    init {
        // Read once at construction, so the loader keeps this value for its lifetime.
        preLive = PreLiveSettings.isPreLive(context);
    }

    override fun loadCollections(params: Void?): List<CollectionMetadata> {
        putParam(preLive.toString(), preLiveKey)
        putParam(platformName, platformKey)
        // A null result becomes an empty list before sorting.
        return (callFunction<List<CollectionMetadata>>(collectionsMethod)
            ?: ArrayList()).sortedWith(CreatedAtComparator())
    }

}
