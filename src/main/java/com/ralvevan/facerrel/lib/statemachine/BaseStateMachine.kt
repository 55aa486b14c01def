/*
 * Keeps the current state in an AtomicReference. On each change, it swaps in the new state first,
 * then runs the old state's onExit and the new state's onEnter, each through
 * KotlinUtil.safeCallback.
 */
package com.ralvevan.facerrel.lib.statemachine

import com.ralvevan.facerrel.lib.utils.KotlinUtil
import java.util.concurrent.atomic.AtomicReference

/**
 * Lightweight base state machine implementation.
 */
class BaseStateMachine(initialState: State) : StateMachine {

    private val currentStateRef: AtomicReference<State> = AtomicReference(initialState)

    override fun getCurrentState(): State {
        return currentStateRef.get()
    }

    override fun changeState(nextState: State) {
        // The swap happens before either callback, so onExit and onEnter already see nextState as
        // current.
        val prevState = currentStateRef.getAndSet(nextState)
        KotlinUtil.safeCallback(prevState) {
            onExit(this@BaseStateMachine, nextState)
        }
        KotlinUtil.safeCallback(nextState) {
            onEnter(this@BaseStateMachine, prevState)
        }
    }

}
