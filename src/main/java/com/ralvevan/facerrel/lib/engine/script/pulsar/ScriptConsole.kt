package com.ralvevan.facerrel.lib.engine.script.pulsar

/**
 * Console that Pulsar scripts can log messages to.
 */
interface ScriptConsole {

    /**
     * Logs the given message.
     */
    fun log(message: String)

}
