package unnamed

import com.ralvevan.facerrel.lib.engine.render.clearsky.ClearSkyRenderView
import com.ralvevan.facerrel.lib.engine.render.clearsky.test.ClearSkyCanvasTestActivity

/**
 * Looks up the test screen's render view; it must run after the activity's layout is set.
 */
class ClearSkyViewFactory(
    val activity: ClearSkyCanvasTestActivity
) : Function0<ClearSkyRenderView> {
    override fun invoke(): ClearSkyRenderView =
        activity.findViewById(R.id.render_view)
}
