/*
 * Runs an ApiRequest as a suspending call with an untyped result; @Throws exposes the three listed
 * exceptions to Java callers.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

interface ApiCaller {
    @Throws(
        InvalidHttpStatusCodeException::class,
        SessionInvalidException::class,
        UnexpectedApiErrorException::class
    )
    suspend fun execute(request: ApiRequest): Any?
}
