/*
 * Decides how to preview a watchface on a device platform and loads its render data. Unsupported
 * platforms, a missing render file or a .watchface file yield the preview-unavailable warning.
 * Dimmed or 3D-capable faces return a direct preview URL. Otherwise the render file is downloaded,
 * checked to be a ZIP of at most 32 MiB, and wrapped with a cache key and encoded payload. A
 * failed download or a rejected payload yields the preview-unavailable error.
 */
package unnamed

class RenderDataLoadJob(
    val platform: DevicePlatform,
    val watchface: Watchface,
    val useCase: LoadWatchfaceRenderDataUseCase,
) {
    suspend fun run(): OperationResult<Any> {
        val platformString = if (platform == DevicePlatform.WEAR_WFF) {
            "android"
        } else {
            platform.convertToApiCompatibleString()
        }

        // WEAR_WFF counts as android; any other platform whose API string is neither ios nor
        // android is rejected.
        if (platformString !in listOf("ios", "android")) return OperationResult.Failure(LoadWatchfaceRenderDataUseCase.PreviewUnavailableWarning.reason)


        val watchface = this.watchface
        val livePreview = watchface.livePreview
        // The download is skipped for a dimmed face, or for a face with a live preview and the 3D
        // capability. The live preview is used if present, else the round preview.
        if (watchface.dimPreview ||
            (livePreview != null && watchface.capabilities?.contains("io.facer.render.3d") == true)
        ) {
            return OperationResult.Success(RenderFileUrl(livePreview ?: watchface.roundPreview))
        }


        val unpublished = watchface.status == "draft"
        // Published faces skip draft resources, while a draft face keeps all of them eligible.
        val matchingResources = watchface.resources?.filter { unpublished || !it.isDraft }
        val renderResource = matchingResources?.let { resources ->
            val platformName = platform.convertToApiCompatibleString()
            // Drafts prefer a draft build for the platform, then fall back to any build for it
            (if (unpublished) resources.firstOrNull { it.platform == platformName && it.isDraft } else null)
                ?: resources.firstOrNull { it.platform == platformName }
        }
        val watchfaceFile = watchface.watchfaceFile
        // Only non-WFF platforms without a watchfaceFile fall back, first to the matching resource
        // file, then to veeWatchfaceFile. WFF uses watchfaceFile alone.
        val renderFile = if (platform != DevicePlatform.WEAR_WFF && watchfaceFile == null) {
            renderResource?.file ?: watchface.veeWatchfaceFile
        } else {
            watchfaceFile
        } ?: return OperationResult.Failure(LoadWatchfaceRenderDataUseCase.PreviewUnavailableWarning.reason)

        // Query and fragment are cut off first, so a URL ending in face.watchface?v=2 is still
        // rejected.
        if (renderFile.url.substringBefore('?').substringBefore('#')
                .endsWith(".watchface", ignoreCase = true)
        ) {
            return OperationResult.Failure(LoadWatchfaceRenderDataUseCase.PreviewUnavailableWarning.reason)
        }

        // For example, id abc with syncCount 5 and no matching resource gives abc:5:0.
        val cacheKey =
            "${watchface.id}:${watchface.syncCount.toLong()}:${renderResource?.revision ?: 0}"
        // 32 * 1024 * 1024 = 33554432 bytes is passed as the fetch limit and checked again on the
        // payload.
        return when (val result = useCase.fetcher.fetch(renderFile.url, 32 * 1024 * 1024)) {
            is ApiResult.Failure -> OperationResult.Failure(LoadWatchfaceRenderDataUseCase.PreviewUnavailableError.reason)
            is ApiResult.Success -> {
                val payload = result.value

                // Only ZIP archives (starting with "PK") up to 32 MiB are accepted
                if (payload.size < 4 || payload.size > 32 * 1024 * 1024 || payload[0] != 'P'.code.toByte() || payload[1] != 'K'.code.toByte()) {
                    return OperationResult.Failure(LoadWatchfaceRenderDataUseCase.PreviewUnavailableError.reason)
                }

                OperationResult.Success(
                    RenderPackage(
                        cacheKey, platformString, PayloadEncoder.encode(PayloadEncoder.DEFAULT, payload)
                    )
                )
            }
        }
    }
}
