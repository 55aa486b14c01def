package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.utils.interfaces.Action

interface Interactable {

    /**
     * Adds an Interaction/Action to a Node, that is used to trigger onClick setup.
     *
     * @param action - the Action to use when a Node is clicked
     */
    fun addInteraction(action: Action)

}
