package com.ralvevan.facerrel.lib.engine.dependency.concrete

import android.os.SystemClock
import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * The frame rate of the engine as text ("59.94"), for an on-screen FPS counter; engines report
 * each drawn frame through [onFrameRendered].
 */
class FramerateTextDependency : BaseDependencyHost<String>() {

    private var lastUpdateMillis = SystemClock.elapsedRealtime()
    private var text = String.format(Locale.getDefault(), "%.2f", 0f)

    override fun updateSelf(currentTimeMillis: Long) {
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastUpdateMillis
        if (elapsed >= UPDATE_INTERVAL_MILLIS) {
            text = String.format(Locale.getDefault(), "%.2f", frames.getAndSet(0) * 1000f / elapsed)
            lastUpdateMillis = now
        }
    }

    override fun get(): String = text

    companion object {
        private const val UPDATE_INTERVAL_MILLIS = 250L

        private val frames = AtomicInteger(0)

        /** Counts one drawn frame. */
        @JvmStatic
        fun onFrameRendered() {
            frames.incrementAndGet()
        }
    }
}
