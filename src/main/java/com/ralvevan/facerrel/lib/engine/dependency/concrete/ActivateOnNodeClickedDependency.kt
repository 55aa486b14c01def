/*
 * Forwards node clicks to an Action held only weakly and exposes no value of its own, so it only
 * relays clicks and never feeds a computed result.
 */
package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import com.ralvevan.facerrel.lib.engine.input.NodeClickedListener
import com.ralvevan.facerrel.lib.utils.interfaces.Action

import java.lang.ref.WeakReference

class ActivateOnNodeClickedDependency(action: Action): BaseDependencyHost<Any>(), NodeClickedListener {

    /**
     * Weak so this listener does not keep the action alive; once it is collected, clicks are
     * silently ignored.
     */
    private val actionRef = WeakReference<Action>(action)

    override fun updateSelf(currentTimeMillis: Long) {
        // No update here
    }

    override fun get(): Any? {
        // Not dependent
        return null
    }

    override fun onNodeClicked() {
        val ref = actionRef.get()
        if(ref != null) {
            ref.activate()
        }
    }
}
