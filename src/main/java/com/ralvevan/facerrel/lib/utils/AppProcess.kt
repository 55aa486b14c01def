/*
 * Tracks whether an observed lifecycle is started or stopped by switching a public state field on
 * ON_START and ON_STOP and ignoring other events. One shared instance is built lazily under a
 * lock.
 */
package com.ralvevan.facerrel.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that records whether the observed process is currently started or stopped.
 */
class AppProcess : LifecycleEventObserver {

    sealed class ProcessState {
        object StoppedState : ProcessState()
        object StartedState : ProcessState()
    }

    /**
     * Begins as StartedState, so it reads started until the first ON_STOP arrives.
     */
    @JvmField
    var state: ProcessState = ProcessState.StartedState

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                state = ProcessState.StartedState
            }

            Lifecycle.Event.ON_STOP -> {
                state = ProcessState.StoppedState
            }

            else -> Unit
        }
    }

    companion object {
        /**
         * Callers reach the instance through the Lazy's value, which is created on first access.
         */
        @JvmField
        val lazyInstance: Lazy<AppProcess> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                AppProcess()
            }
    }
}
