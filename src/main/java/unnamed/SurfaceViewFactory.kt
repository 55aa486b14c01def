/*
 * Builds a new SurfaceView from each Context passed in.
 */
package unnamed

import android.content.Context
import android.view.SurfaceView

class SurfaceViewFactory : (Context) -> SurfaceView {
    override fun invoke(context: Context) = SurfaceView(context)

    companion object {
        // Shared instance; the factory holds no state.
        val instance = SurfaceViewFactory()
    }
}
