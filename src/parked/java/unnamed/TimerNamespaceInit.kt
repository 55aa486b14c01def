/*
 * Registers two timer properties, isRunning and elapsedTime, into a namespace, both read from the
 * owner.
 */
package unnamed

class TimerNamespaceInit(
    val owner: TimedResult,
) : Function1<NamespaceScope, Unit> {

    override fun invoke(scope: NamespaceScope) {
        scope.addBoolean("isRunning", TimerBooleanGetter(owner, 0))
        scope.addDouble("elapsedTime", TimerNumberGetter(owner, 0))
    }
}
