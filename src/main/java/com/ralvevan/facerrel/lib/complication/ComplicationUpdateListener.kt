package com.ralvevan.facerrel.lib.complication

import android.content.Context
import android.support.wearable.complications.ComplicationData

/**
 * Encapsulates an interface that can be used to notify a listener when a Complication has updated.
 */
interface ComplicationUpdateListener {

    /**
     * Receives the ID of the Complication that changed, along with its raw ComplicationData.
     */
    fun onComplicationUpdated(context: Context, complicationID: Int, data: ComplicationData)

}
