/*
 * Serves wrist selfie feeds and single selfies by combining an in-memory feed cache, a local
 * database and network API calls. loadFeedPage either reuses a cached page or fetches one, then
 * appends the result to a replaying per-page-type flow in MemoryFeedStore. observeFeed reacts to
 * that flow and to database, deletion and feed-type changes, and returns the stored selfies whose
 * ids appear in successful pages. getWristSelfie checks loaded cached feeds before the API and
 * publishes each result on feedRequestChannel. Like and unlike run inside applicationScope and
 * reconcile the database's optimistic state with server responses.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext

/**
 * Opting in is required for flatMapLatest, which observeSelfie, observeFeed and observeSelfieSet
 * use to switch database queries whenever the user state changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class WristSelfieRepositoryImpl(
    private val wristSelfieApi: WristSelfieApi,
    private val cacheDataSource: WristSelfieCacheDataSource,
    private val wristSelfieDbDataSource: WristSelfieDbDataSource,
    private val userStateDbDataSource: UserStateDbDataSource,
    private val flowsDataSource: MemoryFeedStore,
    private val wristSelfieDeletionDataSource: MutableEventQueue<String>,
    private val dispatcher: AppDispatcher,
    private val applicationScope: CoroutineScope,
    private val logger: Logger,
) : WristSelfieRepository {

    override fun getFeedTypeFlow(): StateFlow<PageData> {
        return flowsDataSource.feedTypeFlow
    }

    /**
     * Writes to the store's feedType property, while getFeedTypeFlow reads the separate
     * feedTypeFlow property.
     */
    override fun setFeedType(pageType: PageData) {
        flowsDataSource.feedType.value = pageType
    }

    override fun getSelectedFlow(): StateFlow<WristSelfieRepository.Selected> {
        return flowsDataSource.selected
    }

    override fun getSelectedSelfieFlow(): SharedFlow<WristSelfieRepository.Selected> {
        return flowsDataSource.selectedSelfie
    }

    override fun setFeedFilter(loadResult: LoadResult) {
        flowsDataSource.loadResult.value = loadResult
    }

    /**
     * observeFeed lists the queue's deletedSelfieIds among its combined inputs, so any emission
     * there makes open feeds recompute.
     */
    override suspend fun deleteSelfie(selfieId: String) = withContext(dispatcher) {
        wristSelfieDeletionDataSource.push(selfieId)
    }

    override suspend fun getWristSelfie(
        id: String,
        platform: DevicePlatform,
        appVersion: String?,
    ): DataResult<WristSelfie, AppError> {
        // First pass yields one Boolean per cached feed, true only when that feed is loaded and
        // its lookup finds the id. For example, Featured loaded with the id and Discover not
        // loaded gives [true, false].
        val flowContainsSelfie: List<Boolean> = cacheDataSource.advertisements
            .map { (_, mutableFeed) ->
                if (mutableFeed.isLoaded) {
                    mutableFeed.lookup(id) != null
                } else {
                    false
                }
            }

        // On a hit, the selfie comes from the first matching feed in the map's iteration order and
        // is wrapped as Success with no network call. Otherwise the API result is used, and that
        // result may be a Failure.
        val result = if (flowContainsSelfie.contains(true)) {
            val advertisement = cacheDataSource.advertisements
                .map { (_, mutableFeed) ->
                    if (mutableFeed.isLoaded && mutableFeed.lookup(id) != null) {
                        if (!mutableFeed.isLoaded) {
                            throw NoSuchElementException("No selfie found for id")
                        }
                        mutableFeed.lookup(id) ?: throw NoSuchElementException("No selfie found for id")
                    } else {
                        null
                    }
                }
                .filterNotNull()
                .firstOrNull() ?: throw NoSuchElementException("No selfie found for id")

            DataResult.Success(advertisement)
        } else {
            withContext(dispatcher) {
                wristSelfieApi.getWristSelfie(id, platform, appVersion)
            }
        }

        // Every result is emitted before returning, whether it came from the cache or the API and
        // whether it is a success or a failure. Emitting may suspend the caller.
        flowsDataSource.feedRequestChannel.emit(result)

        return result
    }

    override suspend fun observeSelfie(id: String): Flow<WristSelfie?> {
        val selfieUpdates = flowsDataSource.selfieUpdates

        // flatMapLatest drops the previous like-state query and starts a new one with the new
        // userId each time userState emits, including when the user becomes null.
        val likeState = userStateDbDataSource.userState.flatMapLatest { state ->
            wristSelfieDbDataSource.observeLikeState(state.user()?.userId, id)
        }

        val storedSelfie = wristSelfieDbDataSource.lookupWristSelfieById(id)

        // The update and like values serve only as triggers and are discarded. combine emits
        // nothing until all three sources have emitted, then re-emits the stored selfie whenever
        // any of them emits.
        return combine(selfieUpdates, likeState, storedSelfie) { _, _, selfie ->
            selfie
        }
    }

    override suspend fun observeFeed(pageType: PageData): Flow<List<WristSelfie>> {
        // Throws IllegalArgumentException for a page type with no flow registered in
        // feedTypeToFlow.
        val feedFlow = flowsDataSource.feedTypeToFlow[pageType]
            ?: throw IllegalArgumentException("Unrecognized WristSelfieFeedType when retrieving flow")

        val likedSelfieIds = userStateDbDataSource.userState.flatMapLatest { state ->
            wristSelfieDbDataSource.observeLikedSelfieIds(state.user()?.userId)
        }

        val storedSelfies = wristSelfieDbDataSource.observeWristSelfiesFlow()

        // Nothing is emitted until all five flows have emitted once. Failed pages are skipped, and
        // the output follows database order with database values. For example, pages [Success([a,
        // b]), Failure, Success([c])] with stored [c, x, a] give [c, a].
        return combine(
            feedFlow,
            likedSelfieIds,
            storedSelfies,
            wristSelfieDeletionDataSource.deletedSelfieIds,
            flowsDataSource.feedTypeFlow,
        ) { pages, _, selfies, _, _ ->
            val pageSelfieIds = pages
                .filterIsInstance<DataResult.Success<List<WristSelfie>, AppError>>()
                .flatMap { page -> page.value }
                .map { wristSelfie -> wristSelfie.selfieId }

            selfies.filter { wristSelfie -> wristSelfie.selfieId in pageSelfieIds }
        }
    }

    /**
     * Cancelling the caller cancels only the await, so the like change already started in
     * applicationScope still runs to completion.
     */
    override suspend fun unlikeSelfie(selfieId: String) =
        applicationScope.async { setLikeState(selfieId, false) }.await()

    override suspend fun loadFeedPage(
        skip: Int,
        limit: Int,
        platform: DevicePlatform?,
        pageType: PageData,
        appVersion: String?,
        userId: String?,
        forceRefresh: Boolean,
    ): DataResult<List<WristSelfie>, AppError> {
        // The cached feed is dropped when it was filled for another platform or app version.
        val cacheKey = FeedCacheKey(platform, null, appVersion)
        // The key holds platform and app version. A loaded cache filled under a different platform
        // or version is cleared, so its pages are not served for the new one.
        val currentCache = cacheDataSource.advertisements[pageType]
        if (currentCache != null && currentCache.isLoaded && currentCache.content().data.first != cacheKey) {
            currentCache.clear()
        }

        if (forceRefresh) {
            // Resetting the replay cache makes the accumulated page list below restart from this
            // page instead of appending to earlier pages.
            flowsDataSource.feedTypeToFlow[pageType]?.resetReplayCache()
        }

        var cachedResult: DataResult<List<WristSelfie>, AppError>? = null

        // A cached page is reused only when all of these hold: a page with the same skip and limit
        // exists, isOlderThan(600000L) is false, and forceRefresh is off.
        val flowType = cacheDataSource.advertisements[pageType]
        if (flowType != null && flowType.isLoaded) {
            val cachedPage = flowType.content().data.second
                .firstOrNull { page -> page.skip == skip && page.limit == limit }

            if (cachedPage != null) {
                val isExpired = cacheDataSource.advertisements[pageType]?.isOlderThan(600000L) == true
                if (!isExpired && !forceRefresh) {
                    val cachedFeed = cacheDataSource.advertisements[pageType]
                        ?: throw NoSuchElementException("No data found for skip/limit page")
                    val page = cachedFeed.content().data.second
                        .firstOrNull { feedPage -> feedPage.skip == skip && feedPage.limit == limit }
                        ?: throw NoSuchElementException("No data found for skip/limit page")
                    cachedResult = DataResult.Success(page.selfies)
                }
            }
        }

        // Runs only when no usable cached page was found, and builds the query from the page type.
        val result = cachedResult ?: withContext(dispatcher) {
            wristSelfieApi.fetchFeed(
                buildFeedQuery(platform, skip, limit, appVersion, null, pageType, userId)
            )
        }

        val feedFlow = flowsDataSource.feedTypeToFlow[pageType]
            ?: throw IllegalArgumentException("Unrecognized WristSelfieFeedType when retrieving flow")
        // Appends this result, success or failure, to the last replayed list. Replay [p0] plus
        // result p1 emits [p0, p1]. After a forced refresh the replay is empty, so it emits [p1].
        val loadedPages = feedFlow.replayCache.lastOrNull().orEmpty() + result

        flowsDataSource.feedTypeToFlow[pageType]?.emit(loadedPages)

        return result
    }

    /**
     * Always writes to the shared selfie store. The selfies are stored a second time under the
     * current user only when one is signed in.
     */
    override fun saveSelfies(selfies: ArrayList<WristSelfie>) {
        wristSelfieDbDataSource.addWristSelfies(selfies)

        val userId = userStateDbDataSource.get().user()?.userId

        if (userId != null) {
            wristSelfieDbDataSource.addWristSelfies(userId, selfies)
        }
    }

    /**
     * The database is refreshed only on Success, but the API result is returned in every case.
     */
    override suspend fun refreshSelfie(id: String) = withContext(dispatcher) {
        val selfie = wristSelfieApi.fetchWristSelfie(id)
        if (selfie is DataResult.Success) {
            wristSelfieDbDataSource.refreshWristSelfie(selfie.value)
        }
        selfie
    }

    override suspend fun observeSelfieSet(
        advertisements: List<WristSelfie>,
    ): Flow<Set<WristSelfie>> {
        // Membership below uses WristSelfie equality, so a stored entry is kept only when it
        // equals one of the given items.
        val selfieSet = advertisements.toSet()

        val likedSelfieIds = userStateDbDataSource.userState.flatMapLatest { state ->
            wristSelfieDbDataSource.observeLikedSelfieIds(state.user()?.userId)
        }

        val storedSelfies = wristSelfieDbDataSource.observeWristSelfiesFlow()

        // Recomputes whenever the liked ids or the stored selfies change. The liked ids act only
        // as a trigger.
        return combine(likedSelfieIds, storedSelfies) { _, selfies ->
            selfies.filterTo(mutableSetOf()) { wristSelfie -> wristSelfie in selfieSet }
        }
    }

    override suspend fun likeSelfie(selfieId: String) =
        applicationScope.async { setLikeState(selfieId, true) }.await()

    override suspend fun updateSelfie(
        id: String,
        appVersion: String?,
    ) = withContext(dispatcher) {
        wristSelfieApi.updateWristSelfie(id, appVersion)
    }

    private fun buildFeedQuery(
        platform: DevicePlatform?,
        skip: Int,
        limit: Int,
        appVersion: String?,
        filter: String?,
        pageType: PageData,
        userId: String?,
    ): WristSelfieFeedQuery {
        // Featured and Discover ask for APPROVED status, and Featured also passes "featured".
        // Profile and Following send no status; Profile puts userId in the last slot and Following
        // in the slot before it. The when must stay exhaustive, so every new PageData subtype
        // needs its own branch.
        return when (pageType) {
            is PageData.Featured -> WristSelfieFeedQuery(
                platform, skip, limit, WristSelfieStatus.APPROVED, appVersion, filter, "featured", null, null
            )

            is PageData.Discover -> WristSelfieFeedQuery(
                platform, skip, limit, WristSelfieStatus.APPROVED, appVersion, filter, null, null, null
            )

            is PageData.Profile -> WristSelfieFeedQuery(
                platform, skip, limit, null, appVersion, filter, null, null, userId
            )

            is PageData.Following -> WristSelfieFeedQuery(
                platform, skip, limit, null, appVersion, filter, null, userId, null
            )
        }
    }

    private suspend fun setLikeState(
        selfieId: String,
        newLikeState: Boolean,
    ): DataResult<WristSelfieRepository.LikeStateResult, AppError> {

        // Without a signed-in user, the method returns NoUserError before touching the database or
        // the network.
        val user = userStateDbDataSource.get().user()
            ?: return DataResult.Failure(WristSelfieRepository.NoUserError)

        val start = wristSelfieDbDataSource.startLikeStateChange(user.userId, selfieId, newLikeState)
        // Skipped returns Success with a null isLiked and sends no request.
        if (start is LikeStateChangeStart.Skipped) {
            return DataResult.Success(WristSelfieRepository.LikeStateResult(null))
        }

        var likeState = newLikeState
        try {
            // Repeats the request while the database asks for another like state.
            while (true) {
                val response = wristSelfieApi.updateLikeForWristSelfie(selfieId, likeState, user.authToken)
                val update = wristSelfieDbDataSource.applyLikeStateResponse(
                    user.userId,
                    selfieId,
                    likeState,
                    LikeStateUpdate(response.isLiked, response.likeCount, response.viewCount),
                )
                when (update) {
                    is LikeStateUpdateResult.Completed ->
                        return DataResult.Success(WristSelfieRepository.LikeStateResult(update.isLiked))

                    is LikeStateUpdateResult.Retry -> likeState = update.likeState
                }
            }
        } catch (e: Exception) {
            // Any exception from the API or the database undoes the started change, then logs it
            // and returns LikeStateError.
            wristSelfieDbDataSource.revertLikeStateChange(user.userId, selfieId)
            val error = WristSelfieRepository.LikeStateError(e)
            error.log(logger)
            return DataResult.Failure(error)
        }
    }

    /**
     * A null userKey returns early. Otherwise the selfies are stored under the current user's id,
     * not under userKey, and only when a user is signed in.
     */
    private fun saveUserSelfies(userKey: String?, selfies: List<WristSelfie>) {
        if (userKey == null) {
            return
        }

        val userId = userStateDbDataSource.get().user()?.userId

        if (userId != null) {
            wristSelfieDbDataSource.addWristSelfies(userId, selfies)
        }
    }

}
