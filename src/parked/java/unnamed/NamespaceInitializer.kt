/*
 * With selector 0, registers "average" and "raw" sources built from the target SensorDataBinder
 * into the given namespace scope; any other selector passes target, cast to Sp2, under
 * "paddingValues" to info.a.b.
 */
package unnamed

class NamespaceInitializer(
	@JvmField val target: Any,
	@JvmField val selector: Int,
) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (selector) {
			0 -> {
				val scope = p1 as ValueBindings.NamespaceScope
				val binder = target as SensorDataBinder
				scope.register("average", AverageSource(binder, 0))
				scope.register("raw", RawSource(binder, 0))
			}
			else -> {
				val info = p1 as Hl1
				info.a.b("paddingValues", target as Sp2)
			}
		}
		return Unit
	}
}
