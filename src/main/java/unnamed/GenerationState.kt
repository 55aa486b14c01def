/*
 * A closed set of nine singleton generation states; since each is an object, `when` over them can
 * be exhaustive and comparison is by identity.
 */
package unnamed

sealed class GenerationState : SingletonState() {

    object Idle       : GenerationState()
    object Loading    : GenerationState()
    object Generating : GenerationState()
    object Success    : GenerationState()
    object Failure    : GenerationState()
    object Cancelled  : GenerationState()
    object Ready      : GenerationState()
    object Reviewing  : GenerationState()
    object Completed  : GenerationState()
}
