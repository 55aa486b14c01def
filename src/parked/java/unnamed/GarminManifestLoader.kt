package unnamed

import kotlinx.serialization.SerializationException

class GarminManifestLoader(
    private val watchfaceRepository: WatchfaceRepository2,
    private val rawResourceRepository: RenderPackageFetcher,
    private val logger: Logger4
) : GarminPackageSource {

    /**
     * Each failing step logs, then returns a Failure early. A Success always carries a JSON object
     * manifest and a string header.tx.
     */
    override suspend fun load(watchfaceId: String): ApiResult<ServiceConfig> {

        val resource = when (val result = watchfaceRepository.fetchWatchfaceDetails(watchfaceId, DevicePlatform.GARMIN)) {
            is ApiResult.Failure -> {
                // A NetworkFailure is reported as MISSING_PACKAGE; any other cause passes through
                // unchanged.
                val unavailable = result.cause is WatchfaceRepository2.NetworkFailure
                logger.logInfo { "Garmin resource unavailable, notConverted=$unavailable" }
                return ApiResult.Failure(
                    if (unavailable) GarminPackageSource.MissingPackageException.MISSING_PACKAGE else result.cause
                )
            }
            is ApiResult.Success -> result.value
        }

        val manifest = when (val result = decodeManifest(resource.manifest.url)) {
            is ApiResult.Failure -> {
                logger.logInfo { "Garmin manifest unavailable, notJson=${result.cause is GarminPackageSource.ManifestNotObjectException}" }
                return ApiResult.Failure(result.cause)
            }
            is ApiResult.Success -> result.value as JsonObject
        }

        // A missing header, a non-object header, or a non-string tx all fail as MISSING_PACKAGE.
        val manifestId = (manifest["header"] as? JsonObject)
            ?.get("tx")
            ?.let { stringOrNull(it) } ?: run {
            logger.logWarn { "Garmin manifest has no string header.tx" }
            return ApiResult.Failure(GarminPackageSource.MissingPackageException.MISSING_PACKAGE)
        }
        // A blank or absent assetBaseUrl falls back to the manifest URL up to and including its
        // last slash: "a/b/m.json" gives "a/b/". With no slash the base is empty.
        val assetBase = resource.metadata?.assetBaseUrl?.takeIf { it.isNotBlank() }
            ?.let { GarminAssetBaseUrl(it, fromMetadata = true) }
            ?: GarminAssetBaseUrl(
                url = resource.manifest.url.substring(0, resource.manifest.url.lastIndexOf('/') + 1),
                fromMetadata = false
            )
        if (!assetBase.fromMetadata) logger.logWarn { "Garmin resource has no assetBaseUrl; using the manifest's folder" }

        return ApiResult.Success(ServiceConfig(manifest, assetBase.url, manifestId))
    }

    suspend fun decodeManifest(manifestUrl: String): ApiResult<*> =
        when (val result = rawResourceRepository.fetch(manifestUrl, 1048576)) {
            is ApiResult.Success -> try {
                val element = JsonCodec.Default.parseToJsonElement(result.value.decodeToString())
                // Valid JSON that is not an object fails with a null cause. Malformed JSON keeps
                // the SerializationException.
                if (element is JsonObject) ApiResult.Success(element)
                else ApiResult.Failure(GarminPackageSource.ManifestNotObjectException(null))
            } catch (e: SerializationException) {
                ApiResult.Failure(GarminPackageSource.ManifestNotObjectException(e))
            }

            is ApiResult.Failure -> ApiResult.Failure(result.cause)
        }
}

/**
 * The message lambda runs only when Info meets the configured minimum severity.
 */
private inline fun Logger4.logInfo(message: () -> String) {
    if (config.minSeverity <= Severity.Info) {
        log(Severity.Info, tag, message(), null)
    }
}

private inline fun Logger4.logWarn(message: () -> String) {
    if (config.minSeverity <= Severity.Warn) {
        log(Severity.Warn, tag, message(), null)
    }
}
