/*
 * Loads a storefront's sections either from the featured network API or from a bundled JSON
 * resource chosen per storefront. Bundled sections are then trimmed down to the watch faces and
 * wrist selfies whose target platforms include the connected device's platform string. Sections
 * left empty by that trimming are dropped, and section types the filter does not handle pass
 * through untouched. Only constructor-supplied collaborators are held, so there is no call order
 * to keep between loads.
 */
package unnamed

import co.touchlab.kermit.Logger
import kotlinx.serialization.json.Json

/**
 * The raw sections of a storefront: For You from the server, the themed storefronts from their
 * bundled JSON; each section keeps only the items for the connected watch's platform.
 */
class StorefrontSectionsSource(
    val featuredApi: FeaturedApi,
    val bundledResourceReader: Describer,
    val json: Json,
    val logger: Logger
) {

    /**
     * The result keeps the source order of sections; only filtering and dropping happen, never
     * reordering.
     */
    suspend fun loadSections(
        r: Storefront,
        request: SectionsRequest
    ): List<StoreSection> {
        // The FOR_YOU branch leaves the whole function through its return, so the platform filter
        // below only ever sees bundled sections.
        val rawSections: List<StoreSection> = if (r == Storefront.FOR_YOU) {
            // Network-backed sections are returned unfiltered: the first page, in the server's order.
            return featuredApi.getFeaturedSections(request.connectedDevice.devicePlatform, null, 10, null, 0, true)
        } else {
            logger.d { "Reading bundled Storefront sections for ${r.sourceKey}" }
            // The FOR_YOU arm only makes the when exhaustive, since that case has already returned
            // above.
            val c = when (r) {
                Storefront.FOR_YOU -> error("For You is network-backed")
                Storefront.WATCH_BRANDS -> StorefrontCategories.WATCH_BRANDS
                Storefront.TV_MOVIE_GAMING -> StorefrontCategories.TV_MOVIE_GAMING
                Storefront.FACER_ORIGINALS -> StorefrontCategories.FACER_ORIGINALS
                Storefront.SPORTS -> StorefrontCategories.SPORTS
                Storefront.HEALTH_FITNESS -> StorefrontCategories.HEALTH_FITNESS
            }
            val bundledJson = bundledResourceReader.describe(c)
            // Malformed bundled JSON makes decodeFromString throw, and that exception propagates
            // out of loadSections uncaught.
            val response = json.decodeFromString(StorefrontSectionsResponse.serializer(), bundledJson)
            response.sections
        }
        // Every filter below compares against this one converted string, so a target platform
        // spelled differently is treated as a non-match.
        val platform = request.connectedDevice.devicePlatform.convertToApiCompatibleString()
        return rawSections.mapNotNull { section ->
            when (section) {
                is ParseStorefrontWatchfaceSection -> {
                    // A single-watchface section is kept whole or dropped whole, depending on its
                    // one watch face.
                    section.takeIf { s -> platform in s.watchface.targetPlatforms }
                }
                is ParseStorefrontMiniHeroSection -> {
                    val miniToSection = section.targetSections
                    val miniToTargetCollections =
                        miniToSection.mapNotNull { mini: ParseWatchfaceStoreSection ->
                            val targetCollection = mini.targetCollection
                            val collectionFilters = targetCollection.watchfaces.filter { wf: ParseLiveWatchface -> wf.targetPlatforms.contains(platform) }
                            // The profile check looks at the unfiltered watchface list. A users
                            // entry whose owner id is "x" and whose list is empty is kept, but one
                            // whose list holds 3 faces for other platforms is dropped.
                            val showUserProfileOnly = section.contentType.contains("users") &&
                                !mini.targetCollection.owner
                                    ?.id
                                    .isNullOrBlank() && mini.targetCollection.watchfaces.isEmpty()
                            val sectionFilters = targetCollection.copy(watchfaces = collectionFilters)
                            mini.copy(targetCollection = sectionFilters)
                                .takeIf { collectionFilters.isNotEmpty() || showUserProfileOnly }
                        }
                    // The mini hero survives only if at least one of its inner sections survived.
                    section.copy(targetSections = miniToTargetCollections).takeIf { miniToTargetCollections.isNotEmpty() }
                }
                is ParseStorefrontTopChartsSection -> {
                    val filtered = section.targetWatchfaces.filter { wf: ParseLiveWatchface -> wf.targetPlatforms.contains(platform) }
                    section.copy(targetWatchfaces = filtered).takeIf { filtered.isNotEmpty() }
                }
                is ParseWatchfaceStoreSection -> {
                    val targetCollection = section.targetCollection
                    val filtered = targetCollection.watchfaces.filter { wf: ParseLiveWatchface -> wf.targetPlatforms.contains(platform) }
                    val collectionFilters = filtered
                    section.copy(targetCollection = targetCollection.copy(watchfaces = collectionFilters))
                        .takeIf { collectionFilters.isNotEmpty() }
                }
                is ParseWristSelfieStoreSection -> {
                    val filtered = section.targetWristSelfies.filter { wf: ParseWristSelfie -> wf.targetPlatforms.contains(platform) }
                    section.copy(targetWristSelfies = filtered).takeIf { filtered.isNotEmpty() }
                }
                else -> section
            }
        }
    }
}
