/*
 * A private suspending wrapper that forwards an id and an optional selfie to the API's delete
 * call.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

/**
 * This declares the exceptions for Java callers, since Kotlin itself does not enforce checked
 * exceptions.
 */
@Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
private suspend fun WristSelfieApiImpl.deleteWristSelfieContinuation(id: String, selfie: WristSelfie?) {
    deleteWristSelfie(id, selfie)
}
