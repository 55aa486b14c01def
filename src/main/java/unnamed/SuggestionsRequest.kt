package unnamed

import android.content.Context
import io.facer.kmm.data.datasources.network.CollectionApi
import io.facer.kmm.data.model.parse.ParseCollection
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

/** One entry of a feed that FollowSuggestionsActivity picks faces from. */
interface FeedItem

/** A published collection in the feed; its faces are the candidates. */
class CollectionFeedItem(val collection: ParseCollection) : FeedItem

/**
 * The feed that follow suggestions are drawn from: the live collections on the app's server for
 * the set-up watch's platform. Blocking: call off the main thread.
 */
class SuggestionsRequest(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun fetch(@Suppress("UNUSED_PARAMETER") cursor: Any?): List<FeedItem> {
        val platform = KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java).getWatchDevice().devicePlatform
        return runBlocking { KoinJavaComponent.get<CollectionApi>(CollectionApi::class.java).getCollections(platform, false) }
            .map(::CollectionFeedItem)
    }
}
