/*
 * Declares the suspending network calls for wrist selfie images, most of which take a session
 * token and name an image by its id. Upload returns a WristSelfieMetadata, and
 * uploadSelfieMetadata accepts that same type with no token. The @Throws lists declare the three
 * error types to callers outside Kotlin, but fetchSelfieImage and validateSelfie declare none.
 * InvalidContentError is one shared instance used for content judged inappropriate.
 */
package io.facer.kmm.data.datasources.network

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import unnamed.DevicePlatform
import unnamed.WristSelfieMetadata

interface WristSelfieApi {
    /**
     * Both platform and metadata may be null; metadata arrives as a String rather than a
     * WristSelfieMetadata.
     */
    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun uploadWristSelfie(
        sessionToken: String,
        platform: DevicePlatform?,
        metadata: String?
    ): WristSelfieMetadata

    /**
     * No range for rating is enforced here; the result is an untyped map whose values may be null.
     */
    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun rateWristSelfie(
        sessionToken: String,
        imageId: String,
        rating: Int,
        comment: String
    ): Map<String, Any?>

    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun deleteWristSelfie(sessionToken: String, imageId: String): Boolean
    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun setSelfieVisibility(sessionToken: String, isPublic: Boolean, imageId: String): Boolean
    /**
     * Both the URL and the returned bytes may be null, and no exceptions are declared for
     * non-Kotlin callers.
     */
    suspend fun fetchSelfieImage(sessionToken: String, imageUrl: String?): ByteArray?
    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun updateWristSelfie(sessionToken: String, imageId: String, title: String, description: String?): Boolean
    /**
     * Unlike the other calls that change a selfie, this takes no session token.
     */
    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun uploadSelfieMetadata(
        metadata: WristSelfieMetadata
    ): Unit

    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    suspend fun reportSelfie(sessionToken: String, imageId: String): Boolean

    /**
     * Unlike the other id-based calls, imageId may be null here; the result is an untyped map with
     * nullable values.
     */
    suspend fun validateSelfie(sessionToken: String, imageId: String?): Map<String, Any?>

    /**
     * Error thrown when a wrist selfie contains inappropriate content.
     */
    object InvalidContentError : Exception("Wrist selfie contains inappropriate content")
}
