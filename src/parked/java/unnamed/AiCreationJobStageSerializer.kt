/*
 * Converts AiCreationJobStage to and from its wireValue string.
 */
package unnamed

public object AiCreationJobStageSerializer : Serializer<AiCreationJobStage> {
    override val descriptor: SerialDescriptor = DescriptorBuilder.primitive("AiCreationJobStage", GenerationState.Completed)

    public override fun serialize(encoder: Encoder, value: AiCreationJobStage) {
        encoder.encodeString(value.wireValue)
    }

    public override fun deserialize(decoder: Decoder): AiCreationJobStage {
        val wireValue = decoder.decodeString()
        val iterator = AiCreationJobStage.entries.iterator()
        while (iterator.hasNext()) {
            val aiCreationJobStage = iterator.next()
            if (aiCreationJobStage.wireValue == wireValue) {
                return aiCreationJobStage
            }
        }
        // Entries are scanned in declaration order and the first equal wireValue wins; any string
        // that matches no entry yields UNKNOWN instead of an error.
        return AiCreationJobStage.UNKNOWN
    }
}
