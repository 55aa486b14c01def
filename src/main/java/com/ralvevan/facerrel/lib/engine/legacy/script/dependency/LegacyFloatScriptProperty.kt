package com.ralvevan.facerrel.lib.engine.legacy.script.dependency

import com.ralvevan.facerrel.lib.engine.dependency.ScriptedProperty
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

/**
 * A number computed from a legacy script (tags and expressions); text that is no number keeps
 * the previous value.
 */
open class LegacyFloatScriptProperty(engine: ScriptEngine<String, String>, script: String, initialValue: Float) :
    ScriptedProperty<Float>(engine, script, initialValue) {

    override fun convert(evaluated: String): Float? = evaluated.trim().toFloatOrNull()
}
