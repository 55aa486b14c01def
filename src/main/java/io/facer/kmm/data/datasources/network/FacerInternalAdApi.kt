package io.facer.kmm.data.datasources.network

/**
 * API interface for fetching ads.
 */
interface FacerInternalAdApi {
    /**
     * Returns the ad as raw bytes; only deviceId may be null.
     */
    suspend fun fetchAd(
        adType: String,
        userId: String,
        deviceId: String?
    ): ByteArray

    /**
     * Exception thrown when no ad is found for the given type and target.
     */
    object NoAdFoundException : Exception("No ad found for the given type and target")
}
