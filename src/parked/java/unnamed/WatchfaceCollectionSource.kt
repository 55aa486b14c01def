/*
 * Subscription source that reads watchface entries from the configured path and emits a single ADD
 * change and completes, or emits an error when no entry fits.
 */
package unnamed

class WatchfaceCollectionSource(private val source: CollectionConfig) : SubscriptionSource<Resource<WatchfaceInfo>> {
    override fun subscribe(subscriber: EventEmitter.EmitterSubscriber<Resource<WatchfaceInfo>>) {
        // Prefer a live collection that has not expired yet, otherwise the newest live one.
        val items = WatchfaceJsonReader().readList(source.path)
        val now = System.currentTimeMillis()

        run {
            // First choice is the earliest entry in list order that is live, has a preview URL and
            // expires after now.
            val firstMatchingDownload = items.firstOrNull { it.expiresAt > now && it.status == "live" && it.previewUrl != null }
            if(firstMatchingDownload != null) {
                subscriber.onNext(Resource.Change(Resource.Change.Kind.ADD, firstMatchingDownload))
                subscriber.onComplete()
                return
            }

            // The fallback ignores expiry and takes the live entry with the greatest createdAt; on
            // ties maxByOrNull keeps the first.
            val firstMatchingLive = items.filter { it.status == "live" && it.previewUrl != null }.maxByOrNull { it.createdAt }
            if(firstMatchingLive != null) {
                subscriber.onNext(Resource.Change(Resource.Change.Kind.ADD, firstMatchingLive))
                subscriber.onComplete()
                return
            }
        }

        // Reached only when neither search matches, which includes an empty list.
        subscriber.onError(Exception("Couldn't find an appropriate collection for the watchface."))
    }
}
