package com.ralvevan.facerrel.lib.ui.binder

import android.view.View

interface ViewBinder {

    /**
     * Declared as a fun interface, so callers can pass a Kotlin lambda here.
     */
    fun interface OnInitCallback<T> {
        fun onInit(view: View, value: T)
    }

    fun interface OnResultCallback<T> {
        fun onResult(view: View, value: T)
    }
}
