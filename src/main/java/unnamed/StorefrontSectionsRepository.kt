/*
 * Serves Storefront sections for a request. Unless the request skips the cache, loadSections first
 * asks the cache for a page stored under a key of storefront, device id, platform and user id. On
 * a miss it fetches raw sections on the injected dispatcher, maps them with mapSections, and saves
 * the mapped list. Both the cached path and the fresh path go through overlayCachedLikes, which
 * patches wrist selfie sections with like and comment data from the local wrist selfie store. Any
 * exception during fetching, mapping or saving is returned as a Failure carrying SectionsError.
 */
package unnamed

import co.touchlab.kermit.Logger
import io.facer.kmm.data.repositories.DataMappingException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository that loads Storefront sections, serving cached sections when available and
 * overlaying locally stored wrist selfie social data on them.
 */
class StorefrontSectionsRepository(
    private val sectionsDataSource: StorefrontSectionsSource,
    private val cache: SectionsCache,
    private val wristSelfieDbDataSource: WristSelfieDbDataSource,
    private val userStateDbDataSource: FlowUserStateUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : SectionsRepository {
    /**
     * Turns each parsed section subtype into its component, keeping input order. Unknown types
     * yield null and are dropped by mapNotNull, so the result can be shorter than the input.
     */
    private fun mapSections(sections: List<StoreSection>): List<BaseComponent> {
        // An exception from any mapper is discarded here, and the shared
        // DataMappingException.instance is thrown in its place.
        return try {
            sections.mapNotNull { section ->
                when (section) {
                    is ParseWatchfaceStoreSection -> StoreSectionMapper.toWatchfaceSection(section)
                    is ParseUrlStoreSection -> DataUrlSection(
                        id = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        targetUrl = section.targetUrl,
                        heroArt = section.heroArt.toImageRef()
                    )

                    is ParseUserListStoreSection -> DataUserListSection(
                        sectionId = section.objectId,
                        sectionVisualType = StoreSectionMapper.toSectionType(section.visualType),
                        sectionOrder = section.order,
                        targetUserList = StoreSectionMapper.toUserList(section.targetUserList),
                        sectionName = section.name
                    )

                    is ParseWristSelfieStoreSection -> StoreSectionMapper.toWristSelfieSection(section)
                    is ParseStorefrontFeaturedAuthorSection -> DataStorefrontFeaturedAuthorSection(
                        id = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        isGeneratedSection = section.isGeneratedSection,
                        targetAuthor = section.targetAuthor?.toUser(),
                        watchfaceCount = section.watchfaceCount
                    )

                    is ParseStorefrontWatchfaceSection -> DataFeaturedWatchfaceSection(
                        id = section.objectId,
                        visualType = StoreSectionMapper.toSectionType(section.visualType),
                        order = section.order,
                        isGeneratedSection = section.isGeneratedSection,
                        targetWatchface = section.watchface.toLiveWatchface()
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
                        // The message is only built when a warning would be emitted.
                        logger.w { "Skipping unknown Storefront section type: ${section.rawType}" }
                        // Null makes mapNotNull leave this section out of the result.
                        null
                    }
                }
            }
        } catch (error: Exception) {
            // If mapping fails, we treat it as a data integrity failure.
            throw DataMappingException.instance
        }
    }

    override suspend fun loadSections(request: SectionsRequest): ApiResult<List<BaseComponent>> {
        // A page is cached for the storefront, the watch and the user it was loaded for.
        val cacheKey = SectionsCacheKey(
            storefront = request.storefront,
            deviceId = request.connectedDevice.id,
            platform = request.connectedDevice.devicePlatform,
            userId = request.userId,
        )

        // With skipCache set, the cache is not read at all, but the freshly loaded page is still
        // saved below.
        val cached = if (request.skipCache) null else cache.load(
            storefront = request.storefront,
            key = cacheKey,
            // 10 minutes
            maxAgeMs = 600_000L
        )

        // A cache hit returns without switching to the dispatcher. The overlay still runs, because
        // the cache holds sections without local social data.
        if (cached != null) {
            return ApiResult.Success(overlayCachedLikes(cached.sections))
        }

        return withContext(dispatcher) {
            try {
                // Fetching, mapping and saving all sit inside the try, so a DataMappingException
                // from mapSections or a cache save error ends in the same Failure.
                val sections = mapSections(sectionsDataSource.loadSections(request.storefront, request))
                // The save happens before the overlay, so cached sections never carry social data
                // and each read applies it again.
                cache.save(request.storefront, cacheKey, sections)
                ApiResult.Success(overlayCachedLikes(sections))
            } catch (error: Exception) {
                ApiResult.Failure(SectionsError(error))
            }
        }
    }

    /**
     * Returns a list with the same size and order as the input, replacing only
     * DataWristSelfieStoreSection entries with patched copies. Example: selfie a has likeCount 3
     * in the section, and its stored row has like_count 5 and a null comment_count. The copy gets
     * likeCount 5, keeps its own commentCount, and sets selfLike from the user's liked ids.
     */
    private fun overlayCachedLikes(
        sections: List<BaseComponent>
    ): List<BaseComponent> {
        val wristSections = sections.filterIsInstance<DataWristSelfieStoreSection>()
        val allSelfies = wristSections.flatMap { it.targetWristSelfies }
        // These ids, gathered across every wrist selfie section, limit which stored social rows
        // are kept.
        val selfieIds = allSelfies.map { it.objectId }.toSet()

        // Null when the current user state is not logged in. In that case no liked ids are read,
        // and every matched selfie gets selfLike false.
        val userId = userStateDbDataSource.current().asLoggedIn()?.userId

        // Social data stored locally for the given selfies, keyed by selfie id.
        // Both queries are skipped when no wrist selfies are present.
        val socialData: Map<String, SocialRecord> = if (selfieIds.isEmpty()) {
            emptyMap()
        } else {
            val likedIds = userId?.let { id ->
                wristSelfieDbDataSource.selectLikedByUser(id)
                    .map { it.selfie_id }
                    .toSet()
            } ?: emptySet()
            // All social rows are loaded and then filtered in memory. If two rows share a
            // selfie_id, associate keeps the last one.
            wristSelfieDbDataSource.selectAllSocial()
                .filter { it.selfie_id in selfieIds }
                .associate { row ->
                    row.selfie_id to SocialRecord(
                        liked = row.selfie_id in likedIds,
                        likeCount = row.like_count?.toInt(),
                        commentCount = row.comment_count?.toInt()
                    )
                }
        }

        val updatedSections = sections.map { section ->
            if (section is DataWristSelfieStoreSection) {
                val updatedSelfies = section.targetWristSelfies.map { selfie ->
                    val social = socialData[selfie.objectId]
                    // A selfie without a stored row is kept unchanged. With a row, a null count
                    // falls back to the selfie's own value, while selfLike is always overwritten.
                    if (social != null) {
                        selfie.copy(
                            likeCount = social.likeCount ?: selfie.likeCount,
                            commentCount = social.commentCount ?: selfie.commentCount,
                            selfLike = social.liked
                        )
                    } else {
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

    /**
     * Merged local social state for one selfie. The counts are converted with toInt() and stay
     * null when the stored value is null.
     */
    private class SocialRecord(val liked: Boolean, val likeCount: Int?, val commentCount: Int?)

    /** A page that could not be fetched or mapped; StorefrontSectionsUseCase reports it. */
    class SectionsError(
        error: Throwable
    ) : AppError(9014, error)
}
