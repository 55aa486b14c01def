/*
 * Declares an internal enum with three render modes, visible only within its module.
 */
package unnamed

internal enum class RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
