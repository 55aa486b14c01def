/*
 * Sealed result type whose only shown case is the Empty singleton.
 */
package unnamed

sealed class SealedResult {
    public object Empty : SealedResult()

}
