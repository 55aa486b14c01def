/**
 * Sends an unfollow event carrying the follow id of [event] to the event channel of [servicesVm].
 */
class EventDispatchLambda(
    val servicesVm: UpdateFollowStatusUseCase,
    val event: UpdateFollowStatusUseCase.FollowStatusParams,
) :
    (Unit) -> Unit {
    override fun invoke(value: Unit) {
        // The cast throws ClassCastException unless event is an UnfollowRequest. trySend does not
        // suspend, and a failed send is not retried here.
        servicesVm.eventChannel.trySend(
            UnfollowEvent((event as UpdateFollowStatusUseCase.FollowStatusParams.UnfollowRequest).followId)
        )
    }
}
