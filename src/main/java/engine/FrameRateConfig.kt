package engine

/**
 * The frame rate that the face engine's render thread aims for while the face is awake.
 */
object FrameRateConfig {
    const val targetFps = 30
}
