/*
 * Closes the given previews activity when it is invoked as a no-argument callback.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.WhatsNewPreviewsActivity

class FinishWhatsNewAction(private val activity: WhatsNewPreviewsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
