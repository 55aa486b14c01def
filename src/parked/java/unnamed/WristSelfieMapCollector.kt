package unnamed

import kotlinx.coroutines.flow.FlowCollector

class WristSelfieMapCollector<T>(collector: FlowCollector<LooksDetailInput.WristSelfieItems>) : FlowCollector<T> {
    val collector: FlowCollector<LooksDetailInput.WristSelfieItems>

    // Wraps each upstream list into WristSelfieItems before passing it on.
    override suspend fun emit(value: T) {
        // Upstream must emit non-null Lists; a null or non-list value fails this cast.
        collector.emit(LooksDetailInput.WristSelfieItems(value as List<WristSelfieItem?>));
    }

    init {
        this.collector = collector;
    }
}
