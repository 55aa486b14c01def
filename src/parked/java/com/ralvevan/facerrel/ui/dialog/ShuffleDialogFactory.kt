package com.ralvevan.facerrel.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.Keep

import com.ralvevan.facerrel.R

import unnamed.BI2
import unnamed.BoolPrefStore
import unnamed.CI2

class ShuffleDialogFactory(context: Context) {
    val preferences: BoolPrefStore
    @Keep
    private val defaultCallback: Callback = object : Callback {
        @Keep
        override fun call() {
        }
    }

    init {
        // The store is built on the application context, so it does not keep the passed-in context
        // (which may be an Activity) alive.
        preferences = BoolPrefStore(context.applicationContext, "HasShownCyclerDialogPref")
    }

    @FunctionalInterface
    @Keep
    fun interface Callback {
        @Keep
        fun call()
    }

    companion object {
        @JvmStatic
        fun showShuffleDialog(
            factory: ShuffleDialogFactory,
            context: Context,
            callback: Callback
        ) {
            // The Cancel button gets the factory's empty callback, not the caller's, so cancelling
            // never runs the caller's callback.
            val defaultCallback: Callback =
                factory.defaultCallback

            val dialogView =
                LayoutInflater.from(context).inflate(R.layout.dialog_content_cycler, null)

            // If inflation yields null, no dialog is shown and neither callback runs.
            if (dialogView != null) {
                AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton(
                        R.string.start,
                        BI2(dialogView, factory, callback)
                    )
                    .setNegativeButton(R.string.cancel, CI2(factory, defaultCallback))
                    .create()
                    .show()
            }
        }
    }
}
