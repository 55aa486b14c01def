/*
 * Holds one complication slot's request for a system default provider, and applies it to a watch
 * face engine when configure is called.
 */
package com.ralvevan.facerrel.lib.complication

import android.content.Context
import android.support.wearable.watchface.WatchFaceService
import android.util.Log

class SystemComplicationDefault : ComplicationDefault {

    private val complicationID: Int
    private val systemProvider: Int
    private val type: Int

    constructor(complicationID: Int, type: Int, systemProvider: Int) {
        this.complicationID = complicationID
        this.type = type
        this.systemProvider = systemProvider
    }

    override fun configure(context: Context, engine: WatchFaceService.Engine) {
        Log.d(SystemComplicationDefault::class.java.simpleName,
                "Requesting Complication System Default for [" + complicationID + "] to be Service [" + systemProvider + "] and Type [" + type + "]")
        // Providers of zero or below are only logged and never passed to the engine, so no system
        // default is requested for that slot.
        if (systemProvider > 0) {
            engine.setDefaultSystemComplicationProvider(complicationID, systemProvider, type)
        }
    }
}
