/*
 * Turns a watchface id into a Garmin ServiceConfig in four steps: fetch the watchface details for
 * the GARMIN platform, download and parse the manifest JSON, read its header.tx string as the id,
 * then pick an asset base URL. Each step returns an ApiResult.Failure at once, so later steps run
 * only when earlier ones succeed. decodeManifest does the download-and-parse step. The two private
 * Logger extensions build their message only when that severity is enabled.
 */
package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class GarminManifestLoader(
    private val watchfaceRepository: WatchfaceResourceRepository,
    private val rawResourceRepository: RenderPackageFetcher,
    private val logger: Logger
) : GarminPackageSource {

    override suspend fun parsePackage(watchfaceId: String): ApiResult<ServiceConfig> {

        val resource = when (val result = watchfaceRepository.fetchWatchfaceDetails(watchfaceId, DevicePlatform.GARMIN)) {
            is ApiResult.Failure -> {
                // A NetworkFailure is reported as MISSING_PACKAGE; every other repository error is
                // passed on unchanged.
                val unavailable = result.error is WatchfaceResourceRepository.NetworkFailure
                logger.logInfo { "Garmin resource unavailable, notConverted=$unavailable" }
                return ApiResult.Failure(
                    if (unavailable) GarminPackageSource.MissingPackageException.MISSING_PACKAGE else result.error
                )
            }
            is ApiResult.Success -> result.value
        }

        // decodeManifest returns Success only with a JsonObject, so the cast in the success branch
        // holds.
        val manifest = when (val result = decodeManifest(resource.manifest.url)) {
            is ApiResult.Failure -> {
                logger.logInfo { "Garmin manifest unavailable, notJson=${result.error is GarminPackageSource.ManifestNotObjectException}" }
                return ApiResult.Failure(result.error)
            }
            is ApiResult.Success -> result.value as JsonObject
        }

        // The id must be a string primitive; a missing header, a missing tx or a number or null
        // there all give MISSING_PACKAGE.
        val manifestId = (manifest["header"] as? JsonObject)
            ?.get("tx")
            ?.let { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content } ?: run {
            logger.logWarn { "Garmin manifest has no string header.tx" }
            return ApiResult.Failure(GarminPackageSource.MissingPackageException.MISSING_PACKAGE)
        }
        val assetBase = resource.metadata?.assetBaseUrl?.takeIf { it.isNotBlank() }
            ?.let { GarminAssetBaseUrl(it, fromMetadata = true) }
            ?: GarminAssetBaseUrl(
                url = resource.manifest.url.substring(0, resource.manifest.url.lastIndexOf('/') + 1),
                fromMetadata = false
            )
        if (!assetBase.fromMetadata) logger.logWarn { "Garmin resource has no assetBaseUrl; using the manifest's folder" }

        return ApiResult.Success(ServiceConfig(manifest, assetBase.url, manifestId))
    }

    /**
     * Passes 1048576 to fetch, decodes the bytes as UTF-8 and parses them; JSON that is not an
     * object fails with a null cause, malformed JSON carries the SerializationException, and fetch
     * failures pass through.
     */
    suspend fun decodeManifest(manifestUrl: String): ApiResult<*> =
        when (val result = rawResourceRepository.fetch(manifestUrl, 1048576)) {
            is ApiResult.Success -> try {
                val element = Json.parseToJsonElement(result.value.decodeToString())
                if (element is JsonObject) ApiResult.Success(element)
                else ApiResult.Failure(GarminPackageSource.ManifestNotObjectException(null))
            } catch (e: SerializationException) {
                ApiResult.Failure(GarminPackageSource.ManifestNotObjectException(e))
            }

            is ApiResult.Failure -> ApiResult.Failure(result.error)
        }
}

/**
 * The lambda runs only after the severity check, so the string is never built when Info is
 * filtered out.
 */
private inline fun Logger.logInfo(message: () -> String) {
    if (config.minSeverity <= Severity.Info) {
        log(Severity.Info, tag, null, message())
    }
}

/**
 * Same check as logInfo, at Warn level.
 */
private inline fun Logger.logWarn(message: () -> String) {
    if (config.minSeverity <= Severity.Warn) {
        log(Severity.Warn, tag, null, message())
    }
}
