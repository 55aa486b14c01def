/*
 * Holds a single mutable flow, created by wrapping null, as shared state.
 */
package unnamed

class AiCreationStateHolder {
    val state: MutableFlow = SharedUtils.wrapValue(null)
}
