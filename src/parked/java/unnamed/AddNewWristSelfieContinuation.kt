/*
 * Calls addNewWristSelfieWithContent with three null arguments and a zero and hands back whatever
 * it yields. Any declared HTTP-status, invalid-session or unexpected-API exception passes straight
 * through to the caller.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

/** Re-enters `WristSelfieApiImpl.addNewWristSelfieWithContent` when its suspended call resumes. */
@Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
suspend fun addNewWristSelfieContinuation(wristSelfieRepository: WristSelfieApiImpl): Any? {
    val result = wristSelfieRepository.addNewWristSelfieWithContent(null, null, 0, null)
    return result
}
