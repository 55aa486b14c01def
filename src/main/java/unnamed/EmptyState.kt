/*
 * A single shared UiState instance that adds no fields of its own.
 */
package unnamed

object EmptyState : UiState()
