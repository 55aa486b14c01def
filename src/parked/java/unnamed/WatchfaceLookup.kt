/*
 * Sends a watchface request to the repository and folds the result through an error mapper and a
 * result mapper.
 */
package unnamed

class WatchfaceLookup(val watchfaceRepository: WatchfaceRepository2) {
    sealed class LookupRequest {
        class ById(val watchfaceId: String) : LookupRequest()
        class ByAlternateId(val watchfaceId: String) : LookupRequest()
    }

    suspend fun lookup(watchfaceQuery: LookupRequest): Any? {
        // The request type is sealed, so this when covers every case. ById calls favorite, and
        // ByAlternateId calls unfavorite.
        val result = when (watchfaceQuery) {
            is LookupRequest.ById -> watchfaceRepository.favorite(watchfaceQuery.watchfaceId)
            is LookupRequest.ByAlternateId -> watchfaceRepository.unfavorite(watchfaceQuery.watchfaceId)
        }
        return result.foldEither(LookupErrorMapper(0), LookupResultMapper())
    }
}
