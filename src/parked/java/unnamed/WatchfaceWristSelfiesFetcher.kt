/*
 * Loads the first page of 20 approved wrist selfies for one watchface, sorted by likes, and maps
 * them to feed models. It saves the list to the local database and under the user, then returns it
 * as a Success. Any failure other than cancellation comes back as a Failure.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException

class WatchfaceWristSelfiesFetcher(
    private val repository: WristSelfieRepositoryImpl,
    private val watchfaceId: String
) {
    suspend fun fetch(): Result2<List<WristSelfieFeed>> {
        return try {
            val profileData = repository.userStateDbDataSource.getUserState().getProfileData()
            // userId is null when there is no profile data, and null is then passed to both the
            // query and saveFeedsForUser.
            val userId = profileData?.userId
            repository.api.uploadSelfieMetadata(
                WristSelfieQuery(
                    page = 0,
                    pageSize = 20,
                    approvalStatus = WristSelfieApprovalStatus.APPROVED,
                    userId = userId,
                    watchfaceId = watchfaceId,
                    sort = WristSelfieSort.LIKES
                )
            ).map { ModelMappers.toCollectionModel(it) }.let {
                repository.wristSelfieDbDataSource.saveAll(it)
                repository.saveFeedsForUser(userId, it)
                Result2.Success(it)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the calling coroutine still cancels; it is not
            // wrapped as a Failure.
            throw e
        } catch (e: Exception) {
            Result2.Failure(WristSelfieError.Unexpected(e))
        }
    }
}
