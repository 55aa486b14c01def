/*
 * A coroutine state machine registers an account through userApi.unifiedLogin and then stores the
 * returned session with repository.storeSession. label records which suspension point to resume
 * at, and response keeps the login result across the second suspension. Success yields a
 * SuccessResult. Failures become ErrorResult values.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApi
import io.facer.kmm.data.datasources.network.AuthenticationResponse

class RegisterFacerAccountLambda(
    val repository: UserAuthenticationRepositoryImpl,
    val firstName: String,
    val lastName: String,
    val email: String,
    continuation: o50<*>?
): lq3(2, continuation), Function2<CoroutineScope2, o50<*>, Any?> {
    /**
     * Set before storeSession so that a resume in state 2 can return it.
     */
    lateinit var response: AuthenticationResponse
    var label: Int = 0

    /**
     * Each copy carries the same captured arguments and a new completion, with label back at 0.
     */
    override fun create(p1: Any?, completion: o50<*>): o50<Unit> {
        return RegisterFacerAccountLambda(repository, firstName, lastName, email, completion)
                as o50<Unit>
    }

    /**
     * Every invoke runs a fresh copy, so each call starts from state 0 and makes its own login
     * request.
     */
    override fun invoke(coroutineScope: CoroutineScope2, continuation: o50<*>): Any? {
        return (create(coroutineScope, continuation) as RegisterFacerAccountLambda)
                .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspensionMarker.COROUTINE_SUSPENDED
        val state = label
        // This check sits outside the try, so an unknown label throws to the caller instead of
        // becoming an ErrorResult.
        if (state != 0 && state != 1 && state != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (state == 0) {
            vT2.b(result)
        }
        return try {
            val registered: AuthenticationResponse
            if (state == 2) {
                registered = response
                vT2.b(result)
            } else {
                var outcome = result
                if (state == 1) {
                    vT2.b(result)
                } else {
                    val deviceId = repository.deviceId.get()
                    // label is set before the call so that, if unifiedLogin suspends, the resume
                    // takes the state 1 branch with the login result.
                    label = 1
                    outcome = repository.userApi.unifiedLogin(firstName, lastName, email, deviceId, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                registered = outcome as AuthenticationResponse
                response = registered
                label = 2
                // Access is granted only when the permissions hold the exact string "All Access".
                val allAccess = registered.user.permissions.contains("All Access")
                if (repository.storeSession(registered.sessionToken, registered.user, allAccess, this) === suspended) {
                    return suspended
                }
            }
            LoadResult.SuccessResult(registered)
        } catch (ex: UserApi.EmailAlreadyInUseException) {
            LoadResult.ErrorResult(AuthRepository.EmailInUseException)
        } catch (t: Exception) {
            val logger = repository.logger
            // Logging happens only when the configured level compares at or below Error. Either
            // way the caller receives RegistrationFailedException.
            if (logger.settings.level().compareTo(LogLevel2.Error) <= 0) {
                logger.emit(LogLevel2.Error, logger.name(), "Failure during registration call: " + t.message, null)
            }
            LoadResult.ErrorResult(AuthRepository.RegistrationFailedException)
        }
    }
}
