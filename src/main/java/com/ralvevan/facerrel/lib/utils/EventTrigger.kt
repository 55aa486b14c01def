package com.ralvevan.facerrel.lib.utils

/**
 * API for structured management of start/stop event triggering.
 */
interface EventTrigger {

    /**
     * Implementations fan this out to their listeners, as SimpleEventTrigger does.
     */
    fun onStart()

    fun onStop()

}
