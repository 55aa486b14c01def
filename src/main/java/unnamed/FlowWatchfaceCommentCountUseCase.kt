package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** How many comments a face has. */
class FlowWatchfaceCommentCountUseCase {
    operator fun invoke(watchface: Watchface): Flow<Int> = flowOf(watchface.commentCount)
}
