package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class EventHub {
    // No replay, one buffered event; older pending events are dropped when full
    public val events: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * This read-only view stops collectors from emitting. It is created only once, on first
     * access.
     */
    public val lazyEvents: SharedFlow<Unit> by lazy { events.asSharedFlow() }
}
