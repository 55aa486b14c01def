/*
 * Likes a selfie optimistically. addSelfie records it for the user first, then the API call runs,
 * and markSelfieDone stores the returned like count and object id.
 */
package unnamed

suspend fun WristSelfieRepositoryImpl.likeWristSelfie(id: String) : LoadResult<Unit> {
  val state = authState.getState().asLoggedIn() ?: return LoadResult.ErrorResult(PingResult.NotLoggedIn)
  val userId = state.userId
  selfieRepository.addSelfie(userId,id)

  try {
    val result = api.setSelfieVisibility(id, true, state.sessionToken)
    selfieRepository.markSelfieDone(result.likeCount,result.objectId)
    return LoadResult.SuccessResult(Unit)
  } catch (e: Exception) {
    // Any failure removes the local record, logs the error and returns it.
    selfieRepository.deleteSelfie(userId,id)
    val error = PingResult.FailureResult(e)
    error.logFailure(logger)
    return LoadResult.ErrorResult(error)
  }
}
