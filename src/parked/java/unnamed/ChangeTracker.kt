package unnamed

/**
 * Remembers the value of [source] when created. [hasChanged] tells whether that value, or one
 * tracked by [parent], has been replaced since.
 */
class ChangeTracker(
	private val source: StateFlowValue<Any?>,
	private val parent: ChangeTracker?,
) {

	private val initialValue = source.value

	/**
	 * Compares by identity, so a new but equal value counts as a change. Each parent in the chain
	 * is checked recursively.
	 */
	fun hasChanged(): Boolean =
		source.value !== initialValue || (parent?.hasChanged() ?: false)
}
