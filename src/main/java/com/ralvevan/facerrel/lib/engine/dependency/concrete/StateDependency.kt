package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Gives the value of [validState] while the current state (of type [S]) is one of the added
 * visible ones, and the value of [invalidState] (or null) otherwise.
 */
abstract class StateDependency<S, T>(
    private val validState: Dependency<out T?>?,
    private val invalidState: Dependency<out T?>?
) : BaseDependencyHost<T>() {

    private val visibleModes = CopyOnWriteArraySet<S>()

    @Volatile
    private var value: T? = null

    /** The current state. */
    abstract fun getCurrentMode(): S?

    fun addVisibleMode(mode: S) {
        visibleModes.add(mode)
    }

    fun isVisibleIn(mode: S?): Boolean = mode != null && visibleModes.contains(mode)

    override fun updateSelf(currentTimeMillis: Long) {
        val source = if (isVisibleIn(getCurrentMode())) validState else invalidState
        source?.update(currentTimeMillis)
        value = source?.get()
    }

    override fun get(): T? = value
}
