/*
 * Builds a TrackedItemProto from an ItemRecord, holding the entry, the timestamp in epoch
 * milliseconds and the exercise; the exercise is left unset when it is null.
 */
package unnamed

class ProtoBuildLambda(
    private val item: ItemRecord,
) : () -> Any {
    override fun invoke(): Any = TrackedItemProto.newBuilder()
        .apply {
            item.entry.toProto().also { setItem(it) }
            setTimestamp(item.timestamp.toEpochMilli())
            item.exercise?.let { exercise ->
                setExercise(exercise.proto)
            }
        }
        .build()
}
