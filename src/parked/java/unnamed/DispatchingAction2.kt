/*
 * Pairs a kind code with two untyped objects and, when invoked, casts them to the types that kind
 * expects. Each cast to the wrong type throws ClassCastException, so each kind must be built with
 * matching objects. Kinds 0, 2, 4, 5 and the fallback return Unit, while 1 and 3 return a new
 * holder or a size.
 */
package unnamed

/**
 * Runs one of several deferred actions, chosen by [kind], on the two given objects.
 */
class DispatchingAction2(
    private val kind : Int, private val first: Any?, private val second: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val reference = second as ContentReference
                val composer = first as ContentComposer
                val locals = reference.locals
                composer.composeContent(reference.content, locals, reference.parameter)
                return Unit
            }
            1 -> {
                // The holder always starts from an empty map.
                val map = emptyMap<Any?, Any?>()
                val saveState = second as StateSaver
                val registryHolder = first as RegistryOwner
                return RestorableStateHolder(registryHolder, map, saveState)
            }
            2 -> {
                // The state becomes true only when the Look has at least one like; with zero likes
                // the state is left as it was.
                if ((first as ParseLooks).likeCount > 0) {
                    (second as ValueState).setValue(true)
                }
                return Unit
            }
            // For a container 300 wide the result is PixelSize.of(about 100f).
            3 -> {
                val node = second as MarqueeNode
                val density = NodeLookup.layoutNodeOf(node).density
                node.contentWidthState.floatValue()
                val containerWidth = node.containerWidthState.floatValue()
                first as ProtobufMapping
                // One third of the container width.
                return PixelSize.of(0.33333334f * containerWidth)
            }
            // first runs before second; if first throws, second never runs.
            4 -> {
                (first as Function0<*>).invoke()
                (second as Function0<*>).invoke()
                return Unit
            }
            // The state is cleared before refresh is called.
            5 -> {
                (second as ValueState).setValue(null)
                (first as DictationViewModel).refresh()
                return Unit
            }
            else -> {
                // Any kind other than 0 to 5, including negative values, lands here.
                val result = second as ObservedValue
                val current = result.value
                val value = first as TrackedValue
                // Observers are removed only when the tracked value differs from the current one;
                // a null scope skips the invalidation.
                if (value != current) {
                    result.observers.removeAll(DispatchFunction4(value, 3))
                    result.scope?.invalidate()
                }
                return Unit
            }
        }
    }
}
