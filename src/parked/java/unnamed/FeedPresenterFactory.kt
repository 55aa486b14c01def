package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Factory helpers for constructing [LooksFeedViewModel] instances. */
object FeedPresenterFactory : KoinComponent {

    /**
     * Creates a presenter bound to the provided [targetFeedType]. Dependencies are resolved through
     * Koin.
     */
    fun createFeedPresenter(targetFeedType: PageData, logger: FeedLogger): LooksFeedViewModel {
        // Only the feed type and logger come from the caller. Koin resolves every other dependency
        // on each call, so a missing definition fails here.
        return LooksFeedViewModel(
            targetFeedType = targetFeedType,
            looksFeedUseCase = get(),
            likeUseCase = get(),
            appStateStore = get(),
            userStateUseCase = get(),
            stringResolver = get(),
            connectedDeviceProvider = get(),
            logger = logger
        )
    }
}
