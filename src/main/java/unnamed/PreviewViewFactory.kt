/*
 * Builds a CameraX PreviewView for a Context. The view fills its parent, scales the camera image
 * to fill from the top-start corner, and uses the compatible implementation mode.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.camera.view.PreviewView

class PreviewViewFactory : (Context) -> PreviewView {
    override fun invoke(context: Context): PreviewView {
        val pv = PreviewView(context)
        pv.scaleType = PreviewView.ScaleType.FILL_START
        pv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        pv.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        return pv
    }

}
