/*
 * Script console that drops every message passed to log.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.script.pulsar.ScriptConsole

class NoOpScriptConsole : ScriptConsole {

    override fun log(message: String) {
        //Do nothing
    }
}
