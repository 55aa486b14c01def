package settings

import android.app.Activity
import android.content.ComponentName
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment

/**
 * Asks the watch's provider chooser what a complication slot of the face shows (the face's
 * first slot, the one the row stands for).
 */
class ComplicationSlotPresenter(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        val manager = RenderEnvironment.getInstance().complicationManager
        val slot = manager.all?.firstOrNull() ?: return
        val face = manager.hostService ?: ComponentName(activity, WATCHFACE_SERVICE)
        val intent = ComplicationHelperActivity.createProviderChooserHelperIntent(
            activity, face, slot.id,
            ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_LONG_TEXT, ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE,
        )
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        /** The app's face service, which hosts the face's complications. */
        const val WATCHFACE_SERVICE = "com.ralvevan.facerrel.WatchfaceRenderService"
    }
}
