package com.ralvevan.facerrel.lib.statemachine

/**
 * Base interface for a state in a state machine.
 */
interface State {

    /**
     * This is called when this state is entered from previousState (null if coming from no previous state)
     */
    fun onEnter(stateMachine: StateMachine, previousState: State?)


    /**
     * This is called when this state is left for nextState (null if going to no next state)
     */
    fun onExit(stateMachine: StateMachine, nextState: State?)

}
