/*
 * Declares a pipeline that hands its Before, State and After stages to the base class in that
 * order, with a fixed enabled flag.
 */
package unnamed

class BeforeStateAfterPipeline(@JvmField val enabled: Boolean) : PhasedPipeline<nb1, Unit>(BEFORE, STATE, AFTER) {
    companion object {
        @JvmField
        val BEFORE = PipelineStage("Before")
        @JvmField
        val STATE = PipelineStage("State")
        @JvmField
        val AFTER = PipelineStage("After")
    }

    override fun isEnabled(): Boolean {
        return enabled
    }
}
