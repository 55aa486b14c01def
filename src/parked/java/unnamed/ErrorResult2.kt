/*
 * Wraps a ResultTarget, and sortKey always reports ResultType.ERROR.
 */
package unnamed

class ErrorResult2(val target: ResultTarget) : KeyComparable() {

    override fun sortKey(): ResultType {
        return ResultType.ERROR
    }
}
