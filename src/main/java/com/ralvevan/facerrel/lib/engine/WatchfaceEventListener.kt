package com.ralvevan.facerrel.lib.engine

/**
 * Event listener for watchface lifecycle/rendering events.
 */
interface WatchfaceEventListener {

    /** Called on each time tick.  */
    fun onTimeTick()

    /** The watchface/screen has gone into ambient mode.  */
    fun onDim()

    /** The watchface has exited ambient mode.  */
    fun onWake()

    /** Render thread or preview view is being paused.  */
    fun onPause()

    /** Render thread or preview view is being resumed.  */
    fun onResume()
}
