package device

import com.ralvevan.facerrel.utils.BuildHelper

/** What this watch build offers. */
object DeviceCapabilities {

    /** The face picker runs on the watch, except in a single-face build (which opens settings). */
    @JvmStatic
    fun hasLocalPicker(): Boolean = !BuildHelper.isWearIndividualBuild()
}
