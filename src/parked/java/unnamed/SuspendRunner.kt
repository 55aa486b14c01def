/*
 * Suspends in the given scope indefinitely, running the function through a RunnerBlock.
 */
package unnamed

class SuspendRunner {

    suspend fun runSuspend(scope: RunnerScope, function: Function2<*, *, *>): Nothing {
        ScopeLauncher.awaitForever(
            scope,
            null,
            RunnerBlock(function, this, null)
        )
    }
}
