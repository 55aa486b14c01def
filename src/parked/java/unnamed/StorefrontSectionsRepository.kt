package unnamed

import io.facer.kmm.data.repositories.DataMappingException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository that loads Storefront sections, serving cached sections when available and
 * overlaying locally stored wrist selfie social data on them.
 */
internal class StorefrontSectionsRepository(
    private val sectionsDataSource: StorefrontSectionsSource,
    private val cache: SectionsCache,
    private val wristSelfieDbDataSource: WristSelfieDbDataSource,
    private val userStateDbDataSource: UserStateDbDataSource,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger4,
) : SectionsRepository {
    /**
     * Maps each raw section by its concrete type. Unknown types are dropped without failing the
     * list. Any exception during mapping is replaced by DataMappingException, so its original
     * cause is not passed on.
     */
    private fun mapSections(sections: List<StoreSection>): List<BaseComponent> {
        return try {
            sections.mapNotNull { section ->
                when (section) {
                    is ParseWatchfaceStoreSection -> StoreSectionMapper.toWatchfaceSection(section)
                    is ParseUrlStoreSection -> DataUrlSection(
                        sectionId = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        targetUrl = section.targetUrl,
                        heroArt = section.heroArt.toUrlResource()
                    )

                    is ParseUserListStoreSection -> DataUserListSection(
                        sectionId = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        targetList = StoreSectionMapper.toUserList(section.targetUserList),
                        sectionName = section.name
                    )

                    is ParseWristSelfieStoreSection -> StoreSectionMapper.toWristSelfieSection(section)
                    is ParseStorefrontFeaturedAuthorSection -> DataStorefrontFeaturedAuthorSection(
                        sectionId = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        isGeneratedSection = section.isGeneratedSection,
                        targetAuthor = section.targetAuthor.getOrNull(),
                        watchfaceCount = section.watchfaceCount
                    )

                    is ParseStorefrontWatchfaceSection -> DataStorefrontWatchfaceSection(
                        sectionId = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        isGeneratedSection = section.isGeneratedSection,
                        watchface = section.watchface.toLiveWatchface()
                    )

                    is ParseStorefrontImageHeaderSection -> StoreSectionMapper.toImageHeaderSection(
                        section
                    )

                    is ParseStorefrontMiniHeroSection -> StoreSectionMapper.toMiniHeroSection(
                        section
                    )

                    is ParseStorefrontTopChartsSection -> StoreSectionMapper.toTopChartsSection(
                        section
                    )

                    is ParseUnknownStoreSection -> {
                        // The level check comes first, so the message is only built when a warning
                        // would be emitted.
                        if (logger.config.minLevel <= LogLevel.Warn) {
                            logger.log(
                                LogLevel.Warn,
                                logger.tag,
                                "Skipping unknown Storefront section type: ${section.rawType}",
                                null,
                            )
                        }
                        // Returning null makes mapNotNull leave this section out.
                        null
                    }
                }
            }
        } catch (error: Exception) {
            // If mapping fails, we treat it as a data integrity failure.
            throw DataMappingException
        }
    }

    /**
     * Returns cached sections when skipCache is false and the cache still has an entry within the
     * max age. Otherwise it fetches and maps sections, then saves them. Both paths apply the local
     * like overlay.
     */
    override suspend fun loadSections(request: SectionsRequest): ApiResult<List<BaseComponent>> {
        // Only the first supported id is part of the key. Devices that differ only in later ids
        // share one cache entry.
        val cacheKey = SectionsCacheKey(
            storefront = request.storefront,
            firstSupportedId = request.device.supportedIds.firstOrNull(),
            platform = request.device.info.platform,
            pmuSlotIndex = request.ultimateAppId,
            localeId = request.locale
        )

        // skipCache only skips the read. Freshly fetched sections are still saved below.
        val cached = if (request.skipCache) null else cache.load(
            storefront = request.storefront,
            key = cacheKey,
            // 10 minutes
            maxAgeMs = 600_000L
        )

        if (cached != null) {
            // The overlay runs on every load, so local like state is applied on top of cached
            // sections.
            return ApiResult.Success(overlayCachedLikes(cached.sections))
        }

        return withContext(dispatcher) {
            val sections = mapSections(sectionsDataSource.fetchSections(request))
            // Saved before the overlay, so the cache holds sections without the local social data.
            cache.save(request.storefront, cacheKey, sections)
            ApiResult.Success(overlayCachedLikes(sections))
        }
    }

    /**
     * Replaces like and comment data on wrist selfies with locally stored rows. Other section
     * types pass through unchanged.
     */
    private fun overlayCachedLikes(
        sections: List<BaseComponent>
    ): List<BaseComponent> {
        val wristSections = sections.filterIsInstance<DataWristSelfieStoreSection>()
        val allSelfies = wristSections.flatMap { it.targetWristSelfies }
        val selfieIds = allSelfies.map { it.id }.toSet()

        // With no like user, no selfie is marked liked, but stored counts still apply.
        val userId = userStateDbDataSource.getUserState().likeRequest?.userId

        // Social data stored locally for the given selfies, keyed by selfie id.
        wristSelfieDbDataSource.ensureInitialized()
        // Both queries are skipped when no wrist selfies are present.
        val socialData: Map<String, SocialRecord> = if (selfieIds.isEmpty()) {
            emptyMap()
        } else {
            val database = wristSelfieDbDataSource.database
            val likedIds = userId?.let { id ->
                database.wristSelfieQueries.selectLikedByUser(id).executeAsList()
                    .map { it.selfieId }
                    .toSet()
            } ?: emptySet()
            // Reads every social row and filters in memory to the ids found in these sections.
            database.wristSelfieQueries.selectAllSocial().executeAsList()
                .filter { it.id in selfieIds }
                .associate { row ->
                    row.id to SocialRecord(
                        liked = row.id in likedIds,
                        likeCount = row.likeCount?.toInt(),
                        commentCount = row.commentCount?.toInt()
                    )
                }
        }

        val updatedSections = sections.map { section ->
            if (section is DataWristSelfieStoreSection) {
                val updatedSelfies = section.targetWristSelfies.map { selfie ->
                    val social = socialData[selfie.id]
                    if (social != null) {
                        // A null stored count keeps the selfie's own count. The liked flag always
                        // comes from the local rows.
                        selfie.copy(
                            likeCount = social.likeCount ?: selfie.likeCount,
                            commentCount = social.commentCount ?: selfie.commentCount,
                            liked = social.liked
                        )
                    } else {
                        // Selfies with no local row keep all their values.
                        selfie
                    }
                }
                section.copy(targetWristSelfies = updatedSelfies)
            } else {
                section
            }
        }

        return updatedSections
    }

    object SourceUnavailable : FailureResult.SystemErrorFailure(
        systemError = AppError.Unavailable
    )

    object NetworkFailure : FailureResult.SystemErrorFailure(
        systemError = AppError.Network
    )

    class SectionsError(
        error: Throwable
    ) : FailureResult.WrappedException(error)
}
