/*
 * Combines several source flows: collecting hands the collector, the wrapped transform and the
 * sources to ScopeRunner.runScoped, and CombineTransform maps each value array to one emitted
 * value.
 */
package unnamed

class CombineFlow(
	val sources: Array<Flow2<Any>>,
	val transform: suspend ( Any?,  Any?,  Any?) -> Any
) : Flow2<Any> {

	override suspend fun collect(collector: SuspendConsumer<Any>) {
		ScopeRunner.runScoped(collector, CombineTransform(transform), sources)
	}

	class CombineTransform(
		val transform: suspend ( Any?,  Any?,  Any?) -> Any
	) {
		suspend fun invoke(
			collector: SuspendConsumer<Any>,
			values: Array<Any>
		) {
			// Array destructuring throws on fewer than three elements and ignores any extras.
			val (p0, p1, p2) = values
			collector.accept(
				transform(
					p0,
					p1,
					p2
				)
			)
		}
	}
}
