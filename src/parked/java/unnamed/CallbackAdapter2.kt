/*
 * The constructor chosen sets what listener holds: loadData, which invoke passes to an
 * EventSource's onLoadData, or a ResultMapper, which apply calls on its input.
 */
package unnamed

import java.io.IOException

class CallbackAdapter2 : ListenerQueue.Event, ValueMapper {
    val listener: Any?

    constructor(
        timing: EventSource.Timing?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean,
    ) {
        listener = loadData
    }

    override fun apply(p0: Any): Any? = (listener as ResultMapper).invoke(p0) as MappedResult?

    override fun invoke(p1: Any?) {
        (p1 as EventSource).onLoadData(listener as LoadData?)
    }

    constructor(mapper: ResultMapper?) {
        listener = mapper
    }
}
