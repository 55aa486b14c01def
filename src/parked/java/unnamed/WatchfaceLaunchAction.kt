/*
 * Renders the current repository value through WatchfaceNavigator with the stored timeout, unless
 * i's low two bits equal 0b10 and composer.i() is true.
 */
package unnamed

import kotlin.jvm.functions.Function2

class WatchfaceLaunchAction(
    val timeoutMillis: Long
) : Function2<uZ, Int, Unit> {

    override fun invoke(composer: uZ, i: Int) {
        if ((i and 0b11) == 0b10 && composer.i()) {
            composer.F()
        } else {
            WatchfaceNavigator.render(WatchfaceRepository.current(), null, null, timeoutMillis, composer, 48, 4)
        }
    }
}
