/*
 * Contract for creating a surface from a supplier, and a session from request, optional settings
 * and colors.
 */
package unnamed

interface ViewFactory {
    fun createSurface(
        asciiMapping: Function0<SurfaceRegistry.Surface>
    ): SurfaceRegistry.Surface

    fun createSession(
        currentRequest: SessionRequest,
        settings: EmptySupertypesProvider?,
        dynamicColors: DynamicColorConfig
    ): ViewSession
}
