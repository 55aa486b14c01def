/*
 * Adds a focusNode property to the FocusNodeOwner contract.
 */
package unnamed

internal interface FocusNodeProvider : FocusNodeOwner {
    val focusNode: Name
}
