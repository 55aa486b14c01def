package unnamed

/**
 * Minimal interface to get information about the current layout scope.
 */
interface LayoutScopeInfo {
    /** Density of the layout scope. */
    val density: Density

    /** Layout direction in the scope. */
    val layoutDirection: LayoutDirection

    /** Size of the scope. */
    val size: IntSize
}
