package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import android.content.Context
import android.support.wearable.complications.ComplicationData
import com.ralvevan.facerrel.lib.complication.ComplicationUpdateListener
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.ScriptedProperty
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.GdxSceneNode
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Listener utility for Complication updates. Tracked scene nodes are re-evaluated when explicit
 * update notifications arrive.
 */
object GdxComplicationMonitor : ComplicationUpdateListener {

    /**
     * List of GdxSceneNodes bound to Complications. We store these so they can be re-evaluated
     * when said Complications are updated.
     */
    private val complications = ArrayList<WeakReference<GdxSceneNode>>()

    /**
     * List of Dependencies for Complications.
     */
    private val scripts = ArrayList<WeakReference<Dependency<*>>>()

    /**
     * Track Complication reliance for a GdxSceneNode.
     */
    @Synchronized
    fun track(sceneNode: GdxSceneNode) {
        // Held weakly so tracking never keeps a scene node alive. Cleared references are skipped,
        // but they stay in the list.
        complications.add(WeakReference<GdxSceneNode>(sceneNode))
    }

    /**
     * Re-evaluate the tracked GdxSceneNodes which are currently visible (alpha above zero).
     */
    @Synchronized
    fun invalidate() {
        // Nodes whose alpha Dependency is missing, null or zero are skipped here.
        // onComplicationUpdated re-evaluates every tracked node regardless of alpha.
        for (complication in complications) {
            val complicationNode = complication.get()
            if (null != complicationNode) {
                val opacity = complicationNode.alpha.dependency?.get()
                if (null != opacity && opacity > 0) {
                    reevaluate(complicationNode)
                }
            }
        }
    }

    /**
     * Re-evaluate a Complication binding by invalidating the scripted parent Dependencies of the
     * GdxSceneNode. This is used during Complication updates and within [invalidate].
     */
    @Synchronized
    fun reevaluate(sceneNode: GdxSceneNode) {
        // Only ScriptedProperty parents are invalidated. Other parent Dependencies keep their
        // current values.
        for (dependency in sceneNode.getParentDependencies()) {
            if (dependency is ScriptedProperty<*>) {
                dependency.invalidate()
            }
        }
    }

    /**
     * Listen for Complication updates. Re-evaluate all tracked Complication nodes based on new data.
     */
    @Synchronized
    override fun onComplicationUpdated(context: Context, complicationID: Int, data: ComplicationData) {
        // complicationID and data are not used. Any update re-evaluates every tracked node. Every
        // method locks this object, so track() cannot change the list during this iteration. The
        // nested reevaluate() call reuses the lock already held.
        for (complication in complications) {
            val complicationNode = complication.get()
            if (null != complicationNode) {
                reevaluate(complicationNode)
            }
        }
    }
}
