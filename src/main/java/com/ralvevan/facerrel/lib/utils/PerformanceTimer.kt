/*
 * Collects messages stamped with System.nanoTime and later logs, for each event after the first,
 * the seconds since the event before it, then the total from first to last. The first event only
 * sets the baseline and its message is never printed, so start should be called before logEvent.
 */
package com.ralvevan.facerrel.lib.utils

import android.util.Log

import java.util.LinkedHashMap
import java.util.logging.Level

class PerformanceTimer(private val name: String) {

    /**
     * Keyed by timestamp in insertion order; an event with an identical nanoTime replaces the
     * earlier message.
     */
    private val events = LinkedHashMap<Long, String>()

    fun start() {
        appendEvent(System.nanoTime(), "Log Started")
    }

    fun logEvent(message: String) {
        appendEvent(System.nanoTime(), message)
    }

    private fun appendEvent(time: Long, message: String) {
        events[time] = message
    }

    fun report(logLevel: Level) {
        // Log header
        logForLevel(logLevel, " ::: PERFORMANCE TIMER REPORT [" + name + "] :::")

        // Iterate through and log each event
        var firstTime = 0L
        var prevTime = 0L
        events.forEach {
            // Zero marks that no baseline is set yet; with no events the total comes out as 0 s.
            if (firstTime == 0L) {
                firstTime = it.key
            } else {
                logForLevel(logLevel, " : " + "[" + calcElapsedNanos(prevTime, it.key) + " s] : " + it.value)
            }

            prevTime = it.key
        }

        // Log final total
        logForLevel(logLevel, " : [" + calcElapsedNanos(firstTime, prevTime) + " s] : TOTAL DURATION")

        // Log footer
        logForLevel(logLevel, " ::: END OF PERFORMANCE TIMER REPORT [" + name + "] :::")
    }

    private fun calcElapsedNanos(start: Long, end: Long): Double {
        // Negative spans clamp to zero. For example, events at t, t+300 and t+1000 ns print 300
        // and 700 ns, then a 1000 ns total, each divided by NANOS_PER_SECOND.
        return Math.max(end - start, 0L).toDouble() / MathUtils.NANOS_PER_SECOND
    }

    private fun logForLevel(logLevel: Level, message: String) {
        val tag = PerformanceTimer::class.java.simpleName
        // Maps SEVERE to error, INFO to info, CONFIG to debug and every other level to verbose.
        when (logLevel) {
            Level.SEVERE -> Log.e(tag, message)
            Level.INFO -> Log.i(tag, message)
            Level.CONFIG -> Log.d(tag, message)
            Level.FINE, Level.FINER, Level.FINEST -> Log.v(tag, message)
            else -> Log.v(tag, message)
        }
    }


}
