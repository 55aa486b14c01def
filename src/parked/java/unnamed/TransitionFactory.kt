/*
 * Turns a TransitionRequest into a TransitionOutput; the nested builder exposes its params and
 * builds output from them.
 */
package unnamed

interface TransitionFactory {
    fun create(
        request: TransitionRequest
    ): TransitionOutput

    interface TransitionBuilder {
        fun getParams(): TransitionParams

        fun build(params: TransitionParams): TransitionOutput
    }
}
