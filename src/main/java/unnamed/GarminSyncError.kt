/*
 * Wraps a GarminSyncProblem as an AppException that carries the problem's string resource id, with
 * equality, hashing and toString based only on that problem.
 */
package unnamed

class GarminSyncError(
    val problem: GarminSyncProblem,
) : AppException(problem.stringResourceId, null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GarminSyncError) {
            return false
        }
        return problem == other.problem
    }

    override fun hashCode(): Int = problem.hashCode()

    override fun toString(): String = "GarminSyncError(problem=$problem)"
}
