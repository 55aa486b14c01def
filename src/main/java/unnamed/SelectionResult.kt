/*
 * Four outcomes of a selection, as plain enum constants without data.
 */
package unnamed

enum class SelectionResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
