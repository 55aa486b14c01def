package unnamed

suspend fun ServiceLocator2.blockingFetchWatchfaceById(watchfaceId: String): Watchface? {
    val fetchWatchfaceByIdUseCase = this.fetchWatchfaceByIdUseCase
    val watchfaceResource = fetchWatchfaceByIdUseCase.execute(watchfaceId)

    // Returns null when the resource holds no watchface, and converts it otherwise.
    return watchfaceResource.watchface?.let { toDomain(it) }
}
