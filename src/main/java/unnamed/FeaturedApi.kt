package unnamed

/** The featured store's sections for a watch platform, as the server lays them out. */
interface FeaturedApi {
    suspend fun getFeaturedSections(
        platform: DevicePlatform,
        category: String?,
        limit: Int,
        sortOrder: SortOrder?,
        page: Int,
        includeWristSelfies: Boolean,
    ): List<StoreSection>
}
