package com.ralvevan.facerrel.lib.utils

/**
 * API for components receiving start/stop events.
 */
interface EventTriggerable {

    /**
     * Called by an EventTrigger such as SimpleEventTrigger on start.
     */
    fun onStart()

    fun onStop()

}
