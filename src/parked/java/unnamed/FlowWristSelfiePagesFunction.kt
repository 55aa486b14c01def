/*
 * Merges pages of wrist selfies with the selected ids, the per-selfie like and comment counts, and
 * an exclusion list, and produces one result for each input page. When the selected and expected
 * page markers differ, it returns an empty list.
 */
package unnamed

private fun flowWristSelfiePages(
    wristSelfies: List<ApiResult<List<WristSelfie>>>,
    pages: List<String>,
    statuses: List<WristSelfieCount>,
    excludedIds: List<String>,
    selectedId: PageData,
    expectedId: PageData,
): List<ApiResult<List<WristSelfie>>> {
    if (selectedId != expectedId) {
        return emptyList()
    }

    return wristSelfies.map { pageResult ->
        val mappedResult = when (pageResult) {
            is ApiResult.Success -> {
                // An empty successful page becomes a failure carrying the repository's empty-page
                // error. Any result that is not a Success passes through unchanged.
                if (pageResult.data.isEmpty()) {
                    ApiResult.Failure(WristSelfieRepository.emptyPage.error)
                } else {
                    val selfies = pageResult.data.map { selfie ->
                        val updatedSelfie = selfie.copy(isSelected = pages.contains(selfie.id))
                        val details = statuses.find { it.selfieId == selfie.id }
                        if (details != null) {
                            updatedSelfie.copy(
                                likeCount = details.likeCount?.toInt() ?: 0,
                                commentCount = details.commentCount?.toInt() ?: 0,
                            )
                        } else {
                            updatedSelfie
                        }
                    }
                    // Exclusion happens after mapping. A page whose selfies are all excluded
                    // therefore stays a Success with an empty list instead of becoming a failure.
                    val filtered = selfies.filter { it.id !in excludedIds }
                    ApiResult.Success(filtered)
                }
            }
            else -> pageResult
        }
        mappedResult
    }
}
