/*
 * Chooses between a valid-state and an invalid-state dependency, depending on whether a
 * complication is currently showing a full image. The create factory builds an instance and
 * registers it with the complication manager under its ID, so each update to that complication
 * calls invalidate. getCurrentMode then reads the complication's value again from the render
 * environment and returns "IMAGE" or "ICON" as the mode string.
 */
package com.ralvevan.facerrel.lib.complication.dependency

import android.content.Context
import android.support.wearable.complications.ComplicationData

import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.complication.ComplicationManager
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.StateDependency
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment

class ComplicationDrawableTypeDependency<T>: StateDependency<String, T>, ComplicationManager.ComplicationUpdateListener {

    companion object {
        fun <T> create(complicationID: Int, validState: Dependency<out T?>?, invalidState: Dependency<out T?>?): ComplicationDrawableTypeDependency<T> {
            val dep = ComplicationDrawableTypeDependency<T>(complicationID, validState, invalidState)
            // If the render environment or its manager is absent, registration is skipped without
            // error and the instance is still returned, but it is not invalidated by complication
            // updates.
            RenderEnvironment.getInstance()?.complicationManager?.registerUpdateListener(complicationID, dep)
            return dep
        }
    }

    private val complicationID: Int

    private constructor(complicationID: Int, validState: Dependency<out T?>?, invalidState: Dependency<out T?>?) : super(validState, invalidState) {
        this.complicationID = complicationID
    }

    override fun getCurrentMode(): String? {
        val complication = RenderEnvironment.getInstance()?.complicationManager?.get(complicationID)
        // With no complication or no value, the style check passes but neither type check does, so
        // the mode falls back to ICON.
        val complicationValue = complication?.value

        // Image mode only for small/large image types whose style is not an icon
        return if (complicationValue?.getImageStyle(System.currentTimeMillis()) != "ICON"
                && (complicationValue?.getType(System.currentTimeMillis()) == ComplicationData.TYPE_SMALL_IMAGE
                || complicationValue?.getType(System.currentTimeMillis()) == ComplicationData.TYPE_LARGE_IMAGE)) {
            "IMAGE"
        } else {
            "ICON"
        }
    }

    override fun onComplicationUpdated(context: Context, complication: Complication?) {
        invalidate()
    }

}
