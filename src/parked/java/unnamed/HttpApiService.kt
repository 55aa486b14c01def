/*
 * Both methods send a request that carries the environment's base URL and API key, with the
 * caller's path appended, then branch on `res.f().z()`. When that holds, the body is decoded as
 * `ParseFile`. Otherwise the body is tried as `FailureResponseBody` and turned into an exception,
 * so a failing call never returns. The two methods differ only in the body: `sendRequest` sends
 * raw bytes with a content type the caller passes in, while `sendFormRequest` sends an upload
 * source with a fixed content type. A failure code of 209 emits a session-invalidation event
 * before `SessionInvalidException` is thrown, so listeners hear of it before the caller does.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class HttpApiService(
    val httpClient: x21,
    val environment: FacerEnvironmentInfo,
    val sessionInvalidationDataSource: SessionInvalidationEventSource,
) : ApiService {
    override suspend fun sendRequest(path: String, body: ByteArray, contentType: Y70): ParseFile {
        val builder = p31()
        // Base URL and API key are applied first, and the Content-Type header is set explicitly
        // after this call.
        configureRequest(builder, environment.baseUrl, environment.apiKey)
        builder.c.d("Content-Type", contentType.toString())
        builder.d = HJ(body, contentType)
        builder.c(null)
        builder.f { appendPathSegments(path) }
        builder.d(e31.c)
        val res = L31(builder, httpClient).b()
        return if (res.f().z()) {
            val type = typeOf<ParseFile>()
            res.u0().a(H(ParseFile::class, type, type.javaType)) as ParseFile
        } else {
            // With no failure body there is nothing to parse, so only the status value goes into
            // the exception, with a null message.
            if (!hasFailureBody(res.f())) throw InvalidHttpStatusCodeException(res.f().a, null)
            // A body that fails to decode becomes null instead of passing the parse error on, and
            // cancellation is rethrown so it still stops the coroutine.
            val errorResponse = try {
                val type = typeOf<FailureResponseBody>()
                res.u0().a(H(FailureResponseBody::class, type, type.javaType)) as FailureResponseBody
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (errorResponse == null) throw UnexpectedApiErrorException(res.f().a, "Unknown error, can't parse response.")
            // Error code 209 means the session is no longer valid
            if (!hasFailureBody(res.f()) || errorResponse.code != 209) {
                // Values of 500 and above are reported as status errors with the server's message.
                // Lower values use the body's own code, so a status of 400 with code 101 throws
                // `UnexpectedApiErrorException(101, message)`.
                if (res.f().a >= 500) throw InvalidHttpStatusCodeException(res.f().a, errorResponse.message)
                else throw UnexpectedApiErrorException(errorResponse.code, errorResponse.message)
            }
            sessionInvalidationDataSource.emit()
            throw SessionInvalidException
        }
    }

    override suspend fun sendFormRequest(path: String, source: UploadSourceBuffer): ParseFile {
        val builder = p31()
        configureRequest(builder, environment.baseUrl, environment.apiKey)
        // Unlike `sendRequest`, the content type here is fixed and not taken from the caller.
        builder.c.d("Content-Type", Y70.e.a.toString())
        builder.d = VideoUploadRequestBody(source)
        builder.c(null)
        builder.f { appendPathSegments(path) }
        builder.d(e31.c)
        val res = L31(builder, httpClient).b()
        return if (res.f().z()) {
            val type = typeOf<ParseFile>()
            res.u0().a(H(ParseFile::class, type, type.javaType)) as ParseFile
        } else {
            if (!hasFailureBody(res.f())) throw InvalidHttpStatusCodeException(res.f().a, null)
            val errorResponse = try {
                val type = typeOf<FailureResponseBody>()
                res.u0().a(H(FailureResponseBody::class, type, type.javaType)) as FailureResponseBody
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (errorResponse == null) throw UnexpectedApiErrorException(res.f().a, "Unknown error, can't parse response.")
            // Error code 209 means the session is no longer valid
            if (!hasFailureBody(res.f()) || errorResponse.code != 209) {
                if (res.f().a >= 500) throw InvalidHttpStatusCodeException(res.f().a, errorResponse.message)
                else throw UnexpectedApiErrorException(errorResponse.code, errorResponse.message)
            }
            sessionInvalidationDataSource.emit()
            throw SessionInvalidException
        }
    }
}
