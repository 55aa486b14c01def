/*
 * Converts code to text with IntStrings.toText and logs it together with the received StringValue
 * through the held logger.
 */
package unnamed

class StringResolverCallback(@JvmField val logger: ScopedEventLogger, @JvmField val code: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		val value = p1 as ValueBindings.StringValue
		val text: String = IntStrings.toText(code)
		LoggerExtensions.logValue(logger, value, text)
		return Unit
	}
}
