/*
 * Modifier2 extensions that append a semantics block element to the chain; the second also carries
 * an enabled flag. idCounter is a shared atomic counter starting at 0.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

@JvmField
public val idCounter = AtomicInteger(0)
public fun Modifier2.pointerInputOn(block: SemanticsBuilder.() -> Unit): Modifier2 {
    return then(SemanticsBlockElement(block))
}
public fun Modifier2.pointerInputOnIf(enabled: Boolean, block: SemanticsBuilder.() -> Unit): Modifier2 {
    return then(EnabledSemanticsBlockElement(block, enabled))
}
