/*
 * Declares a singleton spinner handler with a mutable config holding scope, session, strategy,
 * source and timing.
 */
package unnamed

object SpinnerFactory : SpinnerHandler {

    class SpinnerConfig {
        lateinit var scope: DisposableContainer
        lateinit var session: RxDisposableScope
        lateinit var strategy: SpinnerStrategy
        lateinit var source: SpinnerSource
        var startTime: Long = 0L
        var timeoutMillis: Long = 0L
    }

}
