/*
 * Saves a profile change as a suspending function. It first emits Loading, then calls the
 * repository with the profile image and the view model's image data. On success it sets
 * profileSaved.
 */
package unnamed

class SaveChangedProfileCoroutine(
    private val viewModel: EditUserViewModel,
    private val profileImage: PrefixString,
) : suspend (C90) -> Unit {
    override suspend fun invoke(p1: C90) {
        val events = viewModel.events
        events.a(ProfileEvent.Loading)
        val result = viewModel.pRepository.deleteReviewFace(profileImage, viewModel.imageData)
        when (result) {
            is FetchResult.Success -> viewModel.profileSaved = true

            is FetchResult.Failure -> {
                val error = result.statusCode
                // A sign failure gets its own event and no message lookup.
                if (error is AppException.Sign) {
                    events.a(ProfileEvent.Sign)
                } else {
                    // Any other failure is turned into a message by looking up its code in
                    // errorMessages. The Error event carries that message with the current user
                    // and image data.
                    val message = viewModel.errorMessages.get(error.code)
                    events.a(ProfileEvent.Error(message, viewModel.user, viewModel.imageData))
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
