/*
 * Declares a memberless interface with an empty companion object, which extension members can
 * target.
 */
package unnamed

interface ExtrasHolder {
    companion object
}
