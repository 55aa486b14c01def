/*
 * Accepts a job state only when it is neither Waiting nor Idle.
 */
package unnamed

public class NotLoadingFilter {
    public suspend operator fun invoke(it: JobState): Boolean = it !is JobState.Waiting && it !is JobState.Idle
}
