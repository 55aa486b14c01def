package com.ralvevan.facerrel.lib.utils

import java.lang.ref.WeakReference

/**
 * Convenience extension of {@link #EventTrigger} to manage start/stop events in a set of listeners.
 */
class SimpleEventTrigger(val triggerables: MutableList<WeakReference<EventTriggerable>> =
                                 ArrayList<WeakReference<EventTriggerable>>()) : EventTrigger {

    /**
     * Listeners are called in list order. Collected ones are skipped but stay in the list.
     */
    override fun onStart() {
        triggerables.forEach {
            it.get()?.apply { onStart() }
        }
    }

    override fun onStop() {
        triggerables.forEach {
            it.get()?.apply { onStop() }
        }
    }

}
