package com.ralvevan.facerrel.ui.fragment

import android.view.View

/**
 * The spun face's preview is shown: the daily mix waits for the next spin, and the face can be
 * kept with a tap on its preview.
 */
class PreviewRevealEndAction(private val fragment: FacerPickerDailyMixFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) {
            return
        }
        fragment.syncButton.visibility = View.VISIBLE
        if (fragment.previewLoaded) {
            fragment.setState(FacerPickerDailyMixFragment.DailyMixState.WAITING_FOR_NEXT_SPIN)
        } else {
            fragment.nextSpinPending = true
        }
    }
}
