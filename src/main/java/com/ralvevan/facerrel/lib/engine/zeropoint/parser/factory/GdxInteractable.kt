/*
 * Holds the click interaction for a node being built: adding an action wraps it as a click
 * dependency and replaces any earlier one, and the field stays null until an action is added.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.ActionClickDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Interactable
import com.ralvevan.facerrel.lib.utils.interfaces.Action

class GdxInteractable : Interactable {
    var interaction: Dependency<out Action>? = null

    override fun addInteraction(action: Action) {
        interaction = ActionClickDependency(action)
    }
}
