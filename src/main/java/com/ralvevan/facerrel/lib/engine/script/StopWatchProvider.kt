package com.ralvevan.facerrel.lib.engine.script

/**
 * An interface which represents a stop watch.
 */
interface StopWatchProvider {
    /**
     * Returns whether or not the watch is currently running or stopped.
     */
    fun isRunning(): Boolean

    /**
     * Returns current elapsed time in milliseconds.
     */
    fun getElapsedTimeMillis(): Long

    /**
     * Starts/Stops the watch from running.
     */
    fun toggle()

    /**
     * Resets the current watch's elapsed time back to zero.
     */
    fun reset()

    /**
     * Resets the elapsed time back to zero of this watch and then either starts or stops the timer
     * depending on if the timer was running or not.
     * e.g. If the timer was running, it will reset the timer and continue to run.
     *      If the timer was stopped, it will reset the timer and remain stopped.
     */
    fun toggleAndReset()
}
