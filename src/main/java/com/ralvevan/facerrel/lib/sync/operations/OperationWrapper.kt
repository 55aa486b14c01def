package com.ralvevan.facerrel.lib.sync.operations

/**
 * Establishes a wrapper for another provided [Operation].  This is useful
 * when it's necessary to modify the output passed in from an internal
 * [Operation].
 *
 * Once underlying [Operation] executes, the emitted output of type "O" is
 * placed into [OperationWrapper.transform] to apply the necessary changes.  The output of that
 * transformation ("R") is then emitted as the final output.
 */
abstract class OperationWrapper<I, O, R>(private val operation: Operation<I, O>) : Operation<I, R> {

    /**
     * Base implementation of [Operation.execute]; calls the underlying [Operation]
     * to resolve the result, then applies transformation logic the emitted result
     * before completing.
     */
    override fun execute(input: I): R? {
        //Setup a response that's generated with the help of our internal operation
        return operation.execute(input)?.let { out ->
            transform(out)
        }
    }

    /**
     * Transforms the emitted result of the "internal" [Operation] before returning the final result.
     */
    abstract fun transform(output: O): R
}
