package unnamed

import kotlin.jvm.functions.Function2

abstract class BlockHolder(block: Function2<*, *, *>) {
    /**
     * Throws ClassCastException unless the block is a FunctionReferenceBase.
     */
    val block: FunctionReferenceBase = block as FunctionReferenceBase
}
