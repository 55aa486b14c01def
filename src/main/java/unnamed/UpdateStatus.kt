/*
 * Closed set of two singleton update statuses, Started and UpdatedExisting.
 */
package unnamed

sealed class UpdateStatus {
    data object Started : UpdateStatus()
    data object UpdatedExisting : UpdateStatus()
}
