/*
 * A single function object whose behaviour is chosen by kind. Kind 0 tests whether a permission
 * shares any feature with the captured set. Any other kind registers time, timezone and locale
 * entries on a settings namespace, all built from the captured value, and returns Unit.
 */
package unnamed

internal class ScopedLambda internal constructor(
    val captured: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // True if any feature of the permission is in the captured set
                return (p1 as IosPermission).features.any { (captured as Set<*>).contains(it) }
            }
            else -> {
                (p1 as SettingsBuilder.Namespace).addDouble("time", DnowRegistrar(captured as ClockProvider))
                p1.addString("timezone", TimezoneSubscriber(captured))
                p1.addString("locale", LocaleSliderMapper(captured, 0))
                return Unit
            }
        }
    }
}
