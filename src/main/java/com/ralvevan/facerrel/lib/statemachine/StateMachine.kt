package com.ralvevan.facerrel.lib.statemachine

/**
 * Base interface for a state machine.
 */
interface StateMachine {

    /**
     * Retrieve the current state of this state machine
     */
    fun getCurrentState(): State


    /**
     * Change the state of this state machine
     */
    fun changeState(nextState: State)

}
