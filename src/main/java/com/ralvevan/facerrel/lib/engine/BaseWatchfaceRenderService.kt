package com.ralvevan.facerrel.lib.engine

import android.support.wearable.watchface.WatchFaceService
import android.view.SurfaceHolder
import com.ralvevan.facerrel.lib.engine.render.zeropoint.GdxWatchfaceRenderService
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.renderer.thread.RenderEngineReferenceTracker
import java.time.ZonedDateTime
import unnamed.SurfaceEventHandler

/**
 * Base render service whose engine toggles the display state on taps and untracks
 * itself when destroyed.
 */
abstract class BaseWatchfaceRenderService:GdxWatchfaceRenderService(){

    /**
     * Both engine factories return the same inner engine, so either host path gets the same tap
     * handling and teardown.
     */
    override fun onCreateEngine(): WatchFaceService.Engine {
        return RenderEngine()
    }

    override fun createRenderEngine(): WatchFaceService.Engine {
        return RenderEngine()
    }

    //NOTE: This class must be inner to access the enclosing service
    inner class RenderEngine():GdxWatchfaceRenderService.RenderEngine(){

        //On creation, bind the engine to this render service
        init {
            SurfaceEventHandler(this, this@BaseWatchfaceRenderService)
        }

        override fun onCreate(holder:SurfaceHolder?){
            super.onCreate(holder)
        }

        /**
         * Untrack the engine before it is destroyed.
         */
        override fun onDestroy() {
            // Untracking runs before super.onDestroy, so the active count logged next already
            // leaves this engine out.
            RenderEngineReferenceTracker.getInstance().untrackEngine(this)
            RenderEngineReferenceTracker.getInstance().printEngineLog()

            super.onDestroy()
        }

        override fun onSurfaceChanged(holder:SurfaceHolder, format:Int, width:Int, height:Int){
            super.onSurfaceChanged(holder, format, width, height)
        }

        override fun onStateChanged(stateType:Int, eventLocationX:Int, eventLocationY:Int){

            // Only TAP_TYPE_TAP is handled. Other tap types fall through with no state change. A
            // tap while the state is anything other than DETAILED switches it to DETAILED.
            when(stateType){

                //The user "tapped" the screen
                WatchFaceService.TAP_TYPE_TAP -> {

                    //Toggle between the detailed and active display state
                    RenderEnvironment.getInstance().renderMode = if(RenderEnvironment.getInstance().renderMode == RenderEnvironment.RenderMode.DETAILED) RenderEnvironment.RenderMode.ACTIVE else RenderEnvironment.RenderMode.DETAILED

                    ZonedDateTime.now()
                }
            }
        }
    }
}
