/*
 * Resumption state for WatchfaceSyncChecker.determineSyncStart, holding the use case, watchface
 * and label across suspension.
 */
package unnamed

class DetermineSyncStartConditionsContinuation(val owner: WatchfaceSyncChecker,
                                               completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var useCase: WatchfaceSyncChecker? = null
    var watchface: Watchface? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Any): Any? {
        this.result = `$result`
        // Sets label's sign bit, then re-enters determineSyncStart with this continuation and a
        // null first argument.
        this.label = label or Integer.MIN_VALUE
        return owner.determineSyncStart(null, this)
    }
}
