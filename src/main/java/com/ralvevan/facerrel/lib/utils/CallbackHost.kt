package com.ralvevan.facerrel.lib.utils

import com.ralvevan.facerrel.lib.utils.KotlinUtil.safeCallback

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subvertable container used to hold and trigger (from a single entry point) a list of functions
 * defined elsewhere.
 */

class CallbackHost<I, C>(private val handleEvent: (C) -> Unit) {

    /**
     * Weak references let callbacks be collected; collected entries stay in the lists.
     */
    private val callbacks = ConcurrentHashMap<I, MutableList<WeakReference<C>>>()

    /**
     * An index with no callbacks does nothing. Collected callbacks are skipped.
     */
    fun onEvent(index: I) {
        callbacks.get(index)?.forEach {
            it.get()?.safeCallback { handleEvent(this) }
        }
    }

    /**
     * Adding the same callback twice makes it fire twice.
     */
    fun addCallback(index: I, callback: C) {
        callbacks.get(index)?.apply { add(WeakReference(callback)) } ?: let {
            callbacks.getOrPut(index) { CopyOnWriteArrayList() }.add(WeakReference(callback))
        }
    }

}
