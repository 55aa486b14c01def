package com.ralvevan.facerrel.lib.statemachine

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * A base state that can track it's own work, using a disposable composite container
 */
abstract class SelfDrivenState : State, Disposable {

    private val stateMachineRef: AtomicReference<StateMachine?> = AtomicReference(null)

    protected val disposable: CompositeDisposable = CompositeDisposable()

    override fun onEnter(stateMachine: StateMachine, previousState: State?) {
        stateMachineRef.set(stateMachine)
    }

    /**
     * Detaches without disposing, so work held in disposable keeps running until dispose().
     */
    override fun onExit(stateMachine: StateMachine, nextState: State?) {
        stateMachineRef.set(null)
    }

    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }

    /**
     * After this, transitionToState does nothing, and the disposed CompositeDisposable also
     * disposes anything added to it later.
     */
    override fun dispose() {
        stateMachineRef.set(null)
        disposable.dispose()
    }


    /**
     * This method is called to configure this state
     */
    abstract fun initialize()


    /**
     * Does nothing unless attached, which means before onEnter or after onExit or dispose.
     */
    protected fun transitionToState(nextState: State) {
        stateMachineRef.get()?.changeState(nextState)
    }

}
