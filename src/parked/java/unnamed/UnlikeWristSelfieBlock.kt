/*
 * Removes the selfie locally first and then asks the API to hide it. On success it records the
 * returned like count for the returned object id. On failure it adds the selfie back, logs the
 * error and returns it.
 */
package unnamed

class UnlikeWristSelfieBlock(
        private val repositoryRef: WristSelfieRepositoryImpl,
        private val selfieId: String
) {
    suspend operator fun invoke(): LoadResult<Unit> {
        val ref = repositoryRef

        // When no user is logged in, nothing is changed and NotLoggedIn is returned.
        val authState = ref.authState.current().asLoggedIn()
                ?: return LoadResult.ErrorResult(PingResult.NotLoggedIn)

        val userId = authState.userId

        ref.selfieRepository.deleteSelfie(userId, selfieId)

        try {
            val payload = ref.api.setSelfieVisibility(selfieId, false, authState.sessionToken)

            ref.selfieRepository.markSelfieDone(payload.likeCount, payload.objectId)
        } catch (e: Exception) {
            ref.selfieRepository.addSelfie(userId, selfieId)

            val error = PingResult.Failure(e)
            error.logFailure(ref.errorLogger)

            return LoadResult.ErrorResult(error)
        }

        return LoadResult.SuccessResult(Unit)
    }
}
