package unnamed

/**
 * Passes each call on to the function held by [listener], wrapping the long
 * argument in an [NV1] and passing it as the middle argument.
 */
class FrameListener(
    val listener: Hi0
) : ta3 {

    override fun a(
        dragDelta: Float,
        cumulativeDFm: Float,
        timeMillis: Long
    ) {
        // The order changes here: timeMillis goes second, and cumulativeDFm goes last.
        listener.a.invoke(
            dragDelta,
            NV1(timeMillis),
            cumulativeDFm
        )
    }
}
