/*
 * Builds a FeedViewModel for a feed tab, resolving six constructor arguments by type from Koin and
 * passing the logger through.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object FeedFactory : KoinComponent {

    fun createFeed(
        targetFeedType: FeedTab,
        logger: Logger
    ): FeedViewModel {
        return FeedViewModel(
            targetFeedType,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            logger
        )
    }
}
