/*
 * Runnable that, when run, passes target and Unit to callback.D.
 */
package unnamed

class ConsumeRunnable(
    @JvmField val target: Ay0,
    @JvmField val callback: hQ
) : Runnable {
    override fun run() {
        callback.D(target, Unit)
    }
}
