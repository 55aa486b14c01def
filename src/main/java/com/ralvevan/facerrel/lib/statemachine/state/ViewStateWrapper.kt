package com.ralvevan.facerrel.lib.statemachine.state

import android.view.View
import com.ralvevan.facerrel.lib.statemachine.State
import com.ralvevan.facerrel.lib.statemachine.StateMachine

/**
 * An implementation of the [State] interface which wraps one of the app's other State
 * implementations, adding management of an [android.view.View] as a side-effect of the lifecycle.
 */
class ViewStateWrapper(
    baseState: State,
    private val view: View
) : State by baseState {

    /**
     * These overrides replace baseState's onEnter and onExit, so only the view's visibility
     * changes. GONE also removes the view from layout.
     */
    override fun onEnter(stateMachine: StateMachine, previousState: State?) {
        view.visibility = View.VISIBLE
    }

    override fun onExit(stateMachine: StateMachine, nextState: State?) {
        view.visibility = View.GONE
    }

}
