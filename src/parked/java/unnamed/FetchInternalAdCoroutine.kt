/*
 * Fetches an internal ad for a watchface and emits a render state, but drops the result if the
 * view model has moved on to a different watchface in the meantime.
 */
package unnamed

private suspend fun WatchfaceDetailViewModel.fetchInternalWatchfaceAd(id: String) {
    when (val response = getInternalAdUseCase(GetInternalAdUseCase.Params(AdContentType.WATCHFACE, id))) {
        is FetchResult.Success -> {
            // ensure we're still requesting an ad for the same watchface
            if (currentWatchface?.id == id) {
                val ad = response.value
                // An ad counts as loaded only when clickUrl, urlDescription and buttonColor are
                // all non-blank; a null ad or any blank field renders Empty.
                val internalAd = if (ad != null && ad.clickUrl.isNotBlank() && ad.urlDescription.isNotBlank() && ad.buttonColor.isNotBlank()) {
                    DetailUiState.LoadedState(ad)
                } else {
                    DetailUiState.Empty
                }

                renderEvents.emit(internalAd)
            }
        }
        is FetchResult.Failure -> {
            // ensure we're still requesting an ad for the same watchface
            if (currentWatchface?.id == id) {
                if (logger.config.level <= LogLevel.Debug) {
                    logger.log(LogLevel.Debug, logger.tag, "No Acme internal watchface ad available for watchface $id", null)
                }
                renderEvents.emit(DetailUiState.Empty)
            }
        }
    }
}
