/*
 * Declares an abstract BaseTask subtype that adds no members of its own.
 */
package unnamed

abstract class AbstractSyncTask : BaseTask() {
}
