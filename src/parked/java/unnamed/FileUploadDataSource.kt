/*
 * Uploads file content, either from a byte array or from a streaming source, and decodes the reply
 * into a ParseFile. Both methods follow the same path: configure the builder with the
 * environment's application id and client key, set Content-Type and body, attach the URL block for
 * the override application id, then send through httpClient. A success status is decoded as
 * ParseFile. A Parse error status is decoded as FailureResponseBody and turned into a
 * session-invalid or API exception. Any other status throws InvalidHttpStatusCodeException.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import kotlin.reflect.typeOf

/**
 * sessionInvalidationDataSource is signalled only for error code 209, just before the exception is
 * thrown.
 */
class FileUploadDataSource(
    @JvmField val httpClient: ca1,
    @JvmField val environment: Environment,
    @JvmField val sessionInvalidationDataSource: ChannelSignal
) : LocalSource {

    override suspend fun upload(overrideApplicationId: String, bytes: ByteArray, mimeType: E40): ParseFile {
        val builder = cb1()
        ParseRequests.configure(builder, environment.applicationId, environment.clientKey)
        // The header comes from the same mimeType that the body is built with.
        builder.c.e("Content-Type", mimeType.toString())
        builder.d = SB(bytes, mimeType)
        builder.c(null)
        // The URL block is handed this instance and overrideApplicationId. The environment's
        // application id is still used for configuration.
        builder.f(UploadUrlBlock(this, overrideApplicationId))
        builder.d(Qa1.c)
        val response = Ab1(builder, httpClient).b()
        // q22.b on the response status decides the success path. Everything else throws, so the
        // code after this branch runs only on success.
        val validResponse = if (q22.b(response.e())) {
            response
        } else {
            if (ParseRequests.isParseErrorStatus(response.e())) {
                // A body that fails to decode becomes null, so it falls through to the "can't
                // parse" error instead of propagating the decode exception.
                val failureResponseBody = try {
                    val call = response.v0()
                    val type = typeOf<FailureResponseBody>()
                    call.a(oI3.a(FailureResponseBody::class, type, CJ3.d(type))) as FailureResponseBody
                } catch (exception: Exception) {
                    null
                }
                if (failureResponseBody != null) {
                    val errorCode = failureResponseBody.errorCode
                    // Error code 209 marks the current session as invalid.
                    if (errorCode == 209) {
                        // The signal is emitted before throwing, so listeners learn of the invalid
                        // session even if the caller swallows the exception.
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    } else {
                        throw UnexpectedApiErrorException(errorCode, failureResponseBody.message)
                    }
                } else {
                    // With no readable body, the HTTP status code stands in as the error code.
                    throw UnexpectedApiErrorException(
                        response.e().a,
                        "Unknown error, can't parse response."
                    )
                }
            } else {
                // This status is neither success nor a Parse error status.
                throw InvalidHttpStatusCodeException(response.e().a)
            }
        }
        val call = validResponse.v0()
        val type = typeOf<ParseFile>()
        return call.a(oI3.a(ParseFile::class, type, CJ3.d(type))) as ParseFile
    }

    override suspend fun uploadStream(
        overrideApplicationId: String,
        source: ReadableSource
    ): ParseFile {
        val builder = cb1()
        ParseRequests.configure(builder, environment.applicationId, environment.clientKey)
        // Unlike upload, the content type is fixed here rather than taken from the caller.
        builder.c.e("Content-Type", E40.e.a.toString())
        // The body wraps the source directly, so its bytes are read during the request rather than
        // beforehand.
        builder.d = SourceContent(source)
        builder.c(null)
        builder.f(StreamUploadUrlBlock(this, overrideApplicationId))
        builder.d(Qa1.c)
        val response = Ab1(builder, httpClient).b()
        // Status handling is identical to upload, including the 209 session signal.
        val validResponse = if (q22.b(response.e())) {
            response
        } else {
            if (ParseRequests.isParseErrorStatus(response.e())) {
                val failureResponseBody = try {
                    val call = response.v0()
                    val type = typeOf<FailureResponseBody>()
                    call.a(oI3.a(FailureResponseBody::class, type, CJ3.d(type))) as FailureResponseBody
                } catch (exception: Exception) {
                    null
                }
                if (failureResponseBody != null) {
                    val errorCode = failureResponseBody.errorCode
                    // Error code 209 marks the current session as invalid.
                    if (errorCode == 209) {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    } else {
                        throw UnexpectedApiErrorException(errorCode, failureResponseBody.message)
                    }
                } else {
                    throw UnexpectedApiErrorException(
                        response.e().a,
                        "Unknown error, can't parse response."
                    )
                }
            } else {
                throw InvalidHttpStatusCodeException(response.e().a)
            }
        }
        val call = validResponse.v0()
        val type = typeOf<ParseFile>()
        return call.a(oI3.a(ParseFile::class, type, CJ3.d(type))) as ParseFile
    }

}
