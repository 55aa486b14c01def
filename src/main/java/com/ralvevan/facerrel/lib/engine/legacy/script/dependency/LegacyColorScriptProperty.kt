package com.ralvevan.facerrel.lib.engine.legacy.script.dependency

import android.graphics.Color
import com.ralvevan.facerrel.lib.engine.dependency.ScriptedProperty
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

/**
 * A color computed from a legacy script: the script gives a color integer (or a `#RRGGBB`
 * string); anything else keeps the previous color.
 */
class LegacyColorScriptProperty(engine: ScriptEngine<String, String>, script: String, initialValue: Int) :
    ScriptedProperty<Int>(engine, script, initialValue) {

    override fun convert(evaluated: String): Int? {
        val text = evaluated.trim()
        return text.toIntOrNull()
            ?: text.toDoubleOrNull()?.toLong()?.toInt()
            ?: runCatching { Color.parseColor(text) }.getOrNull()
    }
}
