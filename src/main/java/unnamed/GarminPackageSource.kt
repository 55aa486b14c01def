package unnamed

import kotlinx.serialization.SerializationException

interface GarminPackageSource {
    class MissingPackageException(message: String, cause: Throwable?) : Exception(message, cause) {
        companion object {
            /**
             * Shared instance with no cause, used when a face has no Garmin package.
             */
            val MISSING_PACKAGE = MissingPackageException("The face has no Garmin package", null)
        }
    }

    /**
     * Wraps the serialization failure raised when the manifest is not an object.
     */
    class ManifestNotObjectException(manifestParsingException: SerializationException?) :
        Exception(manifestParsingException)

    /** The face's Garmin package: its manifest, where its assets lie, and its transfer id. */
    suspend fun parsePackage(layoutId: String): ApiResult<ServiceConfig>
}
