/*
 * Wraps an environment repository. It also defines connection targets that are chosen either by
 * host or by screen type, each with an enabled flag.
 */
package unnamed

class EnvironmentHolder(
    val environmentRepository: StatefulSource,
) {
    sealed class ConnectionTarget {
        class ByHost(
            val host: String,
            val enabled: Boolean,
        ) : ConnectionTarget()

        class ByType(
            val type: ScreenType,
            val enabled: Boolean,
        ) : ConnectionTarget()
    }
}
