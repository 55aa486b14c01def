package com.ralvevan.facerrel.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.Keep

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState

import unnamed.ShuffleDialogClickListener
import unnamed.ShuffleDialogClickListener2

class ShuffleDialogFactory(context: Context) {
    val preferences: BooleanPreferenceState
    @Keep
    private val defaultCallback: Callback = object : Callback {
        @Keep
        override fun call() {
        }
    }

    init {
        // The store is built on the application context, so it does not keep the passed-in context
        // (which may be an Activity) alive.
        preferences = BooleanPreferenceState(context.applicationContext, "HasShownCyclerDialogPref")
    }

    @FunctionalInterface
    @Keep
    fun interface Callback {
        @Keep
        fun call()
    }

    /**
     * Start stores the dialog's checkbox (checked: not asked again) and runs the caller's callback.
     * The Cancel button gets the factory's empty callback, not the caller's, so cancelling never runs the caller's callback.
     */
    fun showShuffleDialog(context: Context, callback: Callback) {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_content_cycler, null)

        // If inflation yields null, no dialog is shown and neither callback runs.
        if (dialogView != null) {
            AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton(R.string.start, ShuffleDialogClickListener(dialogView, this, callback))
                .setNegativeButton(R.string.cancel, ShuffleDialogClickListener2(this, defaultCallback))
                .create()
                .show()
        }
    }
}
