/*
 * Loads one page of an author's watchfaces and publishes loading, success or failure states on the
 * view model's errorEvents flow, converting fetched faces to products first.
 */
package unnamed

class AuthorWatchfacesFetcher(private val viewModel: WatchfaceDetailViewModel) {

    suspend fun fetch(watchface: Watchface) {
        with(viewModel) {
            errorEvents.emit(Result.Loading)
            when (
                val result =
                    addPendingAction.submitWatchface(
                        userId = watchface.user.id,
                        pageSize = 21,
                    )
            ) {
                is FetchResult.Success -> {
                    val convertedProducts =
                        convertWatchfacesToProductsUseCase(result.watchfaces)
                    logger.debug(
                        "Fetched ${result.watchfaces.size} related faces. " +
                            "Converted to ${convertedProducts.size} watchface products.",
                    )
                    // At most 20 products are emitted, and the flag is true only when more than 20
                    // faces came back. If all 21 faces convert, 20 are shown and the flag is true;
                    // with 15 fetched, all 15 are shown and it is false.
                    errorEvents.emit(
                        Result.Success(
                            convertedProducts.subList(
                                0,
                                minOf(convertedProducts.size, 20),
                            ),
                            result.watchfaces.size > 20,
                        ),
                    )
                }
                is FetchResult.Failure -> {
                    logger.error(
                        "Failed to fetch author watchfaces: ${
                            result.error.message(stringResolver)
                        }",
                    )
                    // The failure carries the same resolved message that was just logged.
                    errorEvents.emit(Result.Failure(result.error.message(stringResolver)))
                }
            }
        }
    }
}
