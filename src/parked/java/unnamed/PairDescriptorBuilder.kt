/*
 * Writes the b() results of first and second into the argument through rP.b, under the keys
 * "first" and "second".
 */
package unnamed

class PairDescriptorBuilder(
	@JvmField val first: Tx1,
	@JvmField val second: Tx1,
) : Function1<Any?, Any?> {
	override fun invoke(p: Any?): Any? {
		val builder = p as rP
		rP.b(builder, "first", first.b())
		rP.b(builder, "second", second.b())
		return Unit
	}
}
