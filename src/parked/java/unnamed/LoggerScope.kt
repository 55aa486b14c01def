/*
 * Bundles a Logger, a ViewModelScope and optional ParameterValues into one read-only holder.
 */
package unnamed

class LoggerScope(
    val logger: Logger,
    val scope: ViewModelScope,
    val extra: ParameterValues?
)
