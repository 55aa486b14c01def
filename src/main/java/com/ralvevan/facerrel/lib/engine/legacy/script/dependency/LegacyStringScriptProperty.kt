package com.ralvevan.facerrel.lib.engine.legacy.script.dependency

import com.ralvevan.facerrel.lib.engine.dependency.ScriptedProperty
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

/**
 * A text computed from a legacy script (tags and expressions).
 */
class LegacyStringScriptProperty(engine: ScriptEngine<String, String>, script: String, default: String) :
    ScriptedProperty<String>(engine, script, default) {

    override fun convert(evaluated: String): String = evaluated
}
