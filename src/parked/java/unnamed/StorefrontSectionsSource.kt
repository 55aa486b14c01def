package unnamed

class StorefrontSectionsSource(
    val featuredApi: FeaturedApi,
    val bundledResourceReader: Describer,
    val json: vh1,
    val logger: vw1
) {

    suspend fun loadSections(
        r: Storefront,
        request: SectionRequest
    ): List<StoreSection> {
        // The FOR_YOU branch returns from the whole function, so rawSections only ever holds
        // bundled sections.
        val rawSections: List<StoreSection> = if (r == Storefront.FOR_YOU) {
            val device = request.device
            val category = request.category
            val sortOrder = request.sortOrder
            val page = request.page
            // Network-backed sections are returned unfiltered
            return featuredApi.getFeaturedSections(device, category, 10, sortOrder, page, true)
        } else {
            val minSeverity = logger.a.a()
            val debug = oG2.Debug
            // The message is built and logged only when the minimum severity is Debug or lower.
            if (minSeverity.compareTo(debug) <= 0) {
                logger.c(debug, logger.b(), "Reading bundled Storefront sections for ${r.getSourceKey()}", null)
            }
            val c = when (r) {
                // Unreachable, since FOR_YOU was handled above; it keeps the when exhaustive.
                Storefront.FOR_YOU -> error("For You is network-backed")
                Storefront.WATCH_BRANDS -> StorefrontCategories.WATCH_BRANDS
                Storefront.TV_MOVIE_GAMING -> StorefrontCategories.TV_MOVIE_GAMING
                Storefront.FACER_ORIGINALS -> StorefrontCategories.FACER_ORIGINALS
                Storefront.SPORTS -> StorefrontCategories.SPORTS
                Storefront.HEALTH_FITNESS -> StorefrontCategories.HEALTH_FITNESS
            }
            val bundledJson = bundledResourceReader.readText(c)
            val response = json.d(StorefrontSectionsResponse.serializer(), bundledJson)
            response.sections
        }
        // Every item's platforms list is matched against this one string.
        val platform = request.device.wearable.platform.convertToApiCompatibleString()
        // Each section keeps only items for this platform. A section left with no items is
        // dropped, and unlisted types pass through unchanged. For example, a top-charts section
        // with three watchfaces, none for this platform, disappears.
        return rawSections.mapNotNull { section ->
            when (section) {
                is ParseStorefrontTargetsSection -> {
                    section.takeIf { s ->
                        val p = s.platforms
                        // A null platforms list means every platform matches; an empty list
                        // matches none.
                        p == null || platform in p
                    }
                }
                is ParseStorefrontWatchfaceSection -> {
                    section.takeIf { s -> platform in s.watchface.platforms }
                }
                is ParseStorefrontMiniHeroSection -> {
                    val miniToSection = section.targetSections
                    val miniToTargetCollections =
                        miniToSection.mapNotNull<ParseWatchfaceStoreSection, ParseWatchfaceStoreSection> { mini: ParseWatchfaceStoreSection ->
                            val targetCollection = mini.targetCollection
                            val collectionFilters = targetCollection.watchfaces.filter { wf: LiveWatchface -> wf.platforms.contains(platform) }
                            // A users sub-section may stay with no matching watchfaces. This needs
                            // an owner with a non-blank objectId and a collection with no
                            // watchfaces at all.
                            val showUserProfileOnly = section.contentType.contains("users") &&
                                !mini.targetCollection.owner
                                    ?.objectId
                                    .isNullOrBlank() && mini.targetCollection.watchfaces.isEmpty()
                            val sectionFilters = SectionFilters.withWatchfaces(targetCollection, collectionFilters)
                            // A sub-section survives if it kept a watchface or qualifies as a
                            // profile-only entry.
                            ParseWatchfaceStoreSection.copyWithCollection(mini, sectionFilters)
                                .takeIf { collectionFilters.isNotEmpty() || showUserProfileOnly }
                        }
                    // The whole mini hero is dropped once none of its sub-sections survive.
                    ParseStorefrontMiniHeroSection(
                        section.order,
                        section.type,
                        section.title,
                        section.contentType,
                        section.visualType,
                        section.objectId,
                        miniToTargetCollections,
                        section.isFakeParseObject
                    ).takeIf { miniToTargetCollections.isNotEmpty() }
                }
                is ParseStorefrontTopChartsSection -> {
                    // The section is rebuilt from the filtered list and dropped below if nothing
                    // matches.
                    val filtered = section.targetWatchfaces.filter { wf: LiveWatchface -> wf.platforms.contains(platform) }
                    ParseStorefrontTopChartsSection(
                        section.title,
                        filtered,
                        section.isFakeParseObject,
                        section.type,
                        section.visualType,
                        section.objectId,
                        section.order
                    ).takeIf { filtered.isNotEmpty() }
                }
                is ParseWatchfaceStoreSection -> {
                    val targetCollection = section.targetCollection
                    val filtered = targetCollection.watchfaces.filter { wf: LiveWatchface -> wf.platforms.contains(platform) }
                    val collectionFilters = filtered
                    ParseWatchfaceStoreSection
                        .copyWithCollection(section, SectionFilters.withWatchfaces(targetCollection, collectionFilters))
                        .takeIf { collectionFilters.isNotEmpty() }
                }
                is ParseWristSelfieStoreSection -> {
                    // Wrist selfies are filtered by platform the same way, and an empty result
                    // drops the section.
                    val filtered = section.targetWristSelfies.filter { wf: CollectionSource -> wf.platforms.contains(platform) }
                    ParseWristSelfieStoreSection(
                        section.order,
                        section.type,
                        section.name,
                        section.description,
                        section.visualType,
                        section.objectId,
                        filtered,
                        section.isFakeParseObject
                    ).takeIf { filtered.isNotEmpty() }
                }
                else -> section
            }
        }
    }
}
