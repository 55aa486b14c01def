/*
 * A callback that receives work progress results, text messages and a final completion signal.
 */
package unnamed

interface ResultCallback2 {
    public fun onResult(result: WorkSpecProgress)

    public fun onMessage(message: String)

    public fun onComplete()
}
