/*
 * Returns the given creation unchanged and ignores the trigger argument.
 */
package unnamed

public class LatestCreationSelector {
    public suspend operator fun invoke(creation: AiCreation?, trigger: Int): AiCreation? = creation
}
