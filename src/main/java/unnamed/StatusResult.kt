/*
 * A closed outcome with exactly two data-free cases: success or failure.
 */
package unnamed

sealed class StatusResult {
    object SuccessStatus : StatusResult()
    object FailureStatus : StatusResult()
}
