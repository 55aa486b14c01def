package com.ralvevan.facerrel.lib.engine.legacy.script.dependency

import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

/**
 * An opacity computed from a legacy script: the script gives a percentage (0..100), the value is
 * the fraction (0..1).
 */
class AlphaFloatProperty(engine: ScriptEngine<String, String>, script: String, fallbackValue: Float) :
    LegacyFloatScriptProperty(engine, script, 0.01f * fallbackValue) {

    override fun convert(evaluated: String): Float? = super.convert(evaluated)?.let { 0.01f * it }
}
