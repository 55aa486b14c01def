package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * A view model implementation that handles authentication state and results.
 * @param authenticateUserUseCase An interface that signs in users through relevant providers.
 * @param flowUserStateUseCase An interface that retrieves locally cached/stored user state data.
 * @param stringResolver An interface that resolves string resources.
 * @param logger A logger implementation.
 */
class AuthenticationViewModel(
    private val authenticateUserUseCase: AuthenticateUserUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val stringResolver: AndroidStringResolver,
    logger: AppLogger,
) : BaseViewModel() {

    /** An object that explicitly handles and distributes authentication events and results. */
    private val events =
        MutableSharedFlow<AuthenticationResult>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /** Authentication results as a read-only flow. */
    val results by lazy {
        // This is a read-only view, so outside callers can collect results but cannot emit them.
        events.asSharedFlow()
    }

    /** A flow that emits whether the user is authenticated while no success result is cached. */
    val resultReady by lazy {
        combine(
            flow {
                // Seeds combine with the latest cached result, or Idle when nothing has been
                // emitted yet. That way the first user state yields a value right away.
                emit(events.replayCache.lastOrNull() ?: AuthenticationResult.Idle)
            },
            flowUserStateUseCase(),
        ) { result, userState ->
            val cached = events.replayCache.lastOrNull() ?: result
            // The replay cache is read again on each user-state change, so a Success emitted after
            // collection began still suppresses readiness. The seeded value is only a fallback.
            // With replay 1 and DROP_OLDEST, the cache holds at most the newest result.
            userState is UserState.AuthenticatedState && cached !is AuthenticationResult.Success
        }
    }

    /**
     * No setup is needed when this view model becomes ready.
     */
    override fun onReady() {
        // Not used
    }

    /**
     * Maps a failed fetch to an authentication message.
     * @param result The failed fetch result.
     */
    private fun failureMessage(result: FetchResult.Failure): AuthenticationResult.Message {
        // The error's key is resolved to displayable text through the string resolver.
        val message = stringResolver.get(result.error.key)
        val error = result.error
        // Authentication method of the error; the value is not used further
        when (error) {
            is AuthenticateUserUseCase.EmailInvalid -> AuthenticationMethod.EMAIL
            is AuthenticateUserUseCase.EmailNotConfirmed -> AuthenticationMethod.EMAIL
            is AuthenticateUserUseCase.EmailRateLimited -> AuthenticationMethod.EMAIL
            is AuthenticateUserUseCase.OtpInvalid -> AuthenticationMethod.EMAIL
            is AuthenticateUserUseCase.OtpExpired -> AuthenticationMethod.EMAIL
            is AuthenticateUserUseCase.EmailSendFailed -> AuthenticationMethod.EMAIL
        }
        return AuthenticationResult.Message(message)
    }
}
