package com.ralvevan.facerrel.lib.engine.script

import android.os.SystemClock

/**
 * The stopwatch that faces start, stop and reset by tapping; it counts the time it has run.
 */
class StopWatch : StopWatchProvider {

    private var accumulatedMillis = 0L
    private var startedAtMillis = -1L

    @Synchronized
    override fun isRunning(): Boolean = startedAtMillis >= 0

    @Synchronized
    override fun getElapsedTimeMillis(): Long =
        accumulatedMillis + if (startedAtMillis >= 0) SystemClock.elapsedRealtime() - startedAtMillis else 0L

    @Synchronized
    override fun toggle() {
        if (startedAtMillis >= 0) {
            accumulatedMillis += SystemClock.elapsedRealtime() - startedAtMillis
            startedAtMillis = -1L
        } else {
            startedAtMillis = SystemClock.elapsedRealtime()
        }
    }

    @Synchronized
    override fun reset() {
        accumulatedMillis = 0L
        startedAtMillis = if (startedAtMillis >= 0) SystemClock.elapsedRealtime() else -1L
    }

    /** Stops a running stopwatch and clears it; starts a stopped one. */
    @Synchronized
    override fun toggleAndReset() {
        if (startedAtMillis >= 0) {
            startedAtMillis = -1L
            accumulatedMillis = 0L
        } else {
            toggle()
        }
    }
}
