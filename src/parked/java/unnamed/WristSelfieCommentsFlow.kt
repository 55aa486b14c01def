/*
 * Turns each list emitted upstream into a list of MessageResult, in the same order, and emits it
 * downstream. For every comment it formats the time delta, checks whether the comment's author is
 * the logged-in user, and passes both, with the comment and the repository, to MessageFactory.
 */
package unnamed

class WristSelfieCommentsFlow(
    private val upstream: Flow<List<WristSelfieComment3>>,
    private val mapper: WristSelfieCommentController,
    private val repository: DomainWristSelfie
) : Flow<List<MessageResult>> {

    override suspend fun collect(collector: FlowCollector<List<MessageResult>>) {
        upstream.collect(object : FlowCollector<List<WristSelfieComment3>> {
            override suspend fun emit(value: List<WristSelfieComment3>) {
                collector.emit(
                    value.map { wristSelfieComment3 ->
                        val formattedTimeDelta = mapper.formatTimestampDurationUseCase.format(timeDelta = wristSelfieComment3.timeDelta)
                        val entity = wristSelfieComment3.user

                        // Auth state is read for each comment, so the ownership flag reflects
                        // login state at emission time; when asLoggedIn() yields null, the flag is
                        // false unless the author's id is also null.
                        MessageFactory.create(
                            wristSelfieComment3,
                            formattedTimeDelta,
                            entity.id == mapper.getUserStateUseCase.repository.getAuthState().asLoggedIn()?.userId,
                            repository,
                        )
                    })
            }
        })
    }
}
