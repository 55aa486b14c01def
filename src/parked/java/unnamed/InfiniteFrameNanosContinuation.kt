package unnamed

import kotlin.coroutines.coroutineContext

// Waits for the next frame of the context's frame clock and passes its time to onFrame
fun frameNanosBlock(onFrame: (Long) -> Any?): suspend () -> Any? = {
    jM1.a(coroutineContext).D(onFrame)
}
