package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference

abstract class BlockHolder(block: Function2<*, *, *>) {
    /**
     * Throws ClassCastException unless the block is a FunctionReference.
     */
    val block: FunctionReference = block as FunctionReference
}
