package com.ralvevan.facerrel.lib.engine.script

/**
 * Evaluates the dynamic values of a face: a script of type [I] gives a value of type [O].
 */
interface ScriptEngine<I, O> {

    /**
     * Brings the engine's data (time, sensors, ambient state...) up to the given frame time.
     */
    fun update(currentTimeMillis: Long)

    /**
     * Evaluates [script]; null when it cannot be evaluated.
     */
    fun evaluate(script: I): O?
}
