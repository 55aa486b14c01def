package com.ralvevan.facerrel.lib.engine.legacy

import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.StateDependency

/**
 * Gives the value of [visibleValue] while the [RenderEnvironment] is in one of the added render
 * modes, and the value of [hiddenValue] (or null) otherwise.
 */
class RenderModeDependency<T>(visibleValue: Dependency<out T?>?, hiddenValue: Dependency<out T?>?) :
    StateDependency<RenderEnvironment.RenderMode, T>(visibleValue, hiddenValue) {

    override fun getCurrentMode(): RenderEnvironment.RenderMode? = RenderEnvironment.getInstance().renderMode
}
