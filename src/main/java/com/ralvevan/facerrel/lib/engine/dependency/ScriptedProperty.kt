package com.ralvevan.facerrel.lib.engine.dependency

import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

/**
 * A value computed from a script on every update; until the first evaluation succeeds it holds
 * [initialValue].
 */
abstract class ScriptedProperty<T>(
    protected val engine: ScriptEngine<String, String>,
    protected val script: String,
    initialValue: T
) : BaseDependencyHost<T>() {

    @Volatile
    private var value: T = initialValue

    /**
     * Converts the evaluated text; null keeps the previous value.
     */
    protected abstract fun convert(evaluated: String): T?

    override fun updateSelf(currentTimeMillis: Long) {
        val evaluated = engine.evaluate(script) ?: return
        convert(evaluated)?.let { value = it }
    }

    override fun get(): T = value
}
