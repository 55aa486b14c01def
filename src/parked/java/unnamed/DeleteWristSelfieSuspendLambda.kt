/*
 * Deletes a wrist selfie optimistically. The id is added to the pending-deletion set and saved
 * before the backend is called. On each failure path (no current user, a false response, or an
 * exception) the id is removed from pending and a Failure is returned. Only success leaves the id
 * pending.
 */
package unnamed

suspend fun deleteWristSelfieSuspend(wristSelfieRepositoryImpl: WristSelfieRepositoryImpl, wristSelfieId: String): ApiResult<Unit> {
    val deletionDataSource = wristSelfieRepositoryImpl.wristSelfieDeletionDataSource

    // Mark the selfie as pending deletion and persist the updated list
    val pendingDeletionIds = deletionDataSource.pendingDeletionIds
    pendingDeletionIds.add(wristSelfieId)
    // Saved before any network call, so the pending mark exists while the request is in flight.
    deletionDataSource.pendingDeletionsStore.save(pendingDeletionIds)

    val userStateDbDataSource = wristSelfieRepositoryImpl.userStateDbDataSource

    // Without a current user the backend is never called, and the pending mark is rolled back
    // first.
    val user =
        userStateDbDataSource.getUserState().currentUser()
            ?: run {
                deletionDataSource.removePendingDeletion(wristSelfieId)
                return ApiResult.Failure(WristSelfieRepository.NoCurrentUser)
            }

    val userId = user.userId

    return try {
        val apiResult = wristSelfieRepositoryImpl.api.deleteWristSelfie(wristSelfieId, userId)

        when (apiResult) {
            true -> {
                ApiResult.Success(Unit)
            }

            // A false reply is treated as a request failure, wrapped in a newly created exception
            // so it takes the same shape as a thrown error.
            false -> {
                deletionDataSource.removePendingDeletion(wristSelfieId)
                val error = Exception("Backend returned failure response (false boolean)")
                ApiResult.Failure(WristSelfieRepository.RequestFailed(error))
            }
        }
    } catch (exception: Exception) {
        deletionDataSource.removePendingDeletion(wristSelfieId)
        ApiResult.Failure(WristSelfieRepository.RequestFailed(exception))
    }
}
