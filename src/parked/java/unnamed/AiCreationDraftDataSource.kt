/*
 * Keeps at most one pending AI creation draft and one authentication request, each in an atomic
 * slot changed by compare-and-set retry loops. markReady moves a matching sign-in request to the
 * ready phase and records its owner. takeInput then removes a request that is not in sign-in and
 * returns its input, and takeDraft empties the draft slot.
 */
package unnamed

class AiCreationDraftDataSource(
    val dispatcher: Dispatcher? = null,
) {
    data class AuthenticationEntry(
        val environment: String,
        val request: AiCreationAuthenticationRequest,
        val owner: String?,
    )

    data class Entry(
        val owner: String,
        val draft: AiCreationDraft,
    )

    val draftEntry: AtomicState<Entry?> = atomicStateOf(null)
    val authenticationEntry: AtomicState<AuthenticationEntry?> = atomicStateOf(null)

    fun markReady(
        environment: String,
        owner: String,
        id: String,
    ) {
        var nextRequest: AuthenticationEntry
        var expectedRequest: AuthenticationEntry
        do {
            // Any mismatch returns without a change; the loop repeats only when another thread
            // replaced the entry before compareAndSet.
            expectedRequest = authenticationEntry.value ?: return
            if (expectedRequest.environment != environment) return
            if (expectedRequest.request.id != id) return
            // Only a pending sign-in is moved on to the ready phase
            if (expectedRequest.request.phase != AuthenticationPhase.SIGN_IN) return
            nextRequest = expectedRequest.copy(
                owner = owner,
                request =
                    expectedRequest.request.copy(
                        phase = AuthenticationPhase.READY,
                    ),
            )
        } while (!authenticationEntry.compareAndSet(expectedRequest, nextRequest))
    }

    fun takeDraft(owner: String?): AiCreationDraft? {
        var expected: Entry?
        do {
            expected = draftEntry.value
        } while (!draftEntry.compareAndSet(expected, null))
        // The slot is cleared even when the owners differ, so a take by the wrong owner drops the
        // draft.
        return expected?.takeIf { it.owner == owner }?.draft
    }

    fun takeInput(
        environment: String,
        owner: String?,
        requestId: String,
        phase: AuthenticationPhase?,
    ): AuthenticationInput? {
        var state: AuthenticationEntry
        var request: AiCreationAuthenticationRequest
        do {
            state = authenticationEntry.value ?: return null
            request = state.request
            if (request.id != requestId) return null
            // A null phase accepts any phase except sign-in.
            if (request.phase == AuthenticationPhase.SIGN_IN || phase != null && request.phase != phase) return null
        } while (!authenticationEntry.compareAndSet(state, null))
        // The entry is already removed, so a mismatched environment or owner discards the input; a
        // null stored owner matches any caller.
        return request.input.takeIf { state.environment == environment && (state.owner == null || state.owner == owner) }
    }

}
