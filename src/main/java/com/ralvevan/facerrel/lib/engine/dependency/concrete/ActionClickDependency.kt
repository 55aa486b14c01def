/*
 * Wraps one Action as a dependency whose value and click action are both that Action, with a
 * mutable flag that decides whether it reports itself clickable.
 */
package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import com.ralvevan.facerrel.lib.engine.input.ClickableProperty
import com.ralvevan.facerrel.lib.utils.interfaces.Action

class ActionClickDependency(val action : Action): BaseDependencyHost<Action>(), ClickableProperty {
    /**
     * Toggling this turns click handling on or off without replacing the dependency.
     */
    var enabled = true

    override fun updateSelf(currentTimeMillis: Long) {
        return
    }

    override fun get(): Action {
        return action
    }

    override fun getClickAction(): Action {
        return action
    }

    override fun isClickable(): Boolean {
        return enabled
    }
}
