/*
 * Pipeline from PipelineInput to HttpBody with five named stages, passed in the order Receive,
 * Parse, Transform, State, After. isAsync returns the constructor flag.
 */
package unnamed

class WatchfacePipeline(val async: Boolean) : PipelineBase<PipelineInput, HttpBody>(
    receiveStage, parseStage, transformStage, stateStage, afterStage) {

    override fun isAsync(): Boolean = async

    companion object {
        @JvmField
        val receiveStage = StageName("Receive")
        @JvmField
        val parseStage = StageName("Parse")
        @JvmField
        val transformStage = StageName("Transform")
        @JvmField
        val stateStage = StageName("State")
        @JvmField
        val afterStage = StageName("After")
    }
}
