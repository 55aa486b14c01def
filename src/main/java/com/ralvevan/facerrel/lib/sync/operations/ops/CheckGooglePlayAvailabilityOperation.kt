package com.ralvevan.facerrel.lib.sync.operations.ops

import android.annotation.TargetApi
import android.content.Context

import com.google.android.wearable.playstore.PlayStoreAvailability
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation

/**
 * Performs a check to determine if the Google Play store is available
 * on the paired phone.
 *
 * Returns 'true' if Google Play is available, else 'false'.
 */
@TargetApi(24)
class CheckGooglePlayAvailabilityOperation(context: Context) : ContextBoundOperation<Void, Boolean>(context) {

    /**
     * Check to see whether a supported version of the Play
     * Store application is installed on the phone
     */
    override fun doWork(input: Void?): Boolean {
        // Only an exact result of 1 counts as available; every other value the library returns
        // yields false. The input is never read.
        return PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context) == 1
    }
}
