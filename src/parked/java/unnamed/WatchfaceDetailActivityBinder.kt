/*
 * A two-argument function that calls composer.F() when i's low two bits equal 0b10 and
 * composer.i() is true. Otherwise it renders the activity's Content.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import kotlin.jvm.functions.Function2

class WatchfaceDetailActivityBinder(
    val activity: WatchfaceDetailActivity,
) : Function2<uZ, Int, Unit> {
    override fun invoke(composer: uZ, i: Int) {
        // For example, i = 6 gives 6 and 3 = 2, so composer.i() decides. i = 3 goes straight to
        // Content.
        if ((i and 0b11) == 0b10 && composer.i()) {
            composer.F()
        } else {
            activity.Content(composer, 0)
        }
    }
}
