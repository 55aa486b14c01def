/*
 * Packs several one-argument callbacks into one class. It picks the branch by kind and casts first
 * and second to the types that branch needs, so a mismatched pair fails with ClassCastException.
 * Kinds 0 to 3 run for side effects and return Unit. Any other kind reads a cursor row and returns
 * the RowMapper's result.
 */
package unnamed

class ForwardingAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Fixes kind to 1 and swaps the arguments into place, so invoke calls the two functions in the
     * order given here.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        second: Function1<*, *>,
        first: Function1<*, *>
    ) : this(1, first, second)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = p1 as SelectionEvent
                // Uses equals, so only an event equal to the stored one is skipped.
                if (first != event) {
                    (second as Function1<Any?, Any?>)(event)
                }
            }

            1 -> {
                (second as Function1<Any?, Any?>)(p1)
                (first as Function1<Any?, Any?>)(p1)
            }

            2 -> {
                val result = p1 as WristSelfieRepository.ToggleResult
                val selfieId = (second as WristSelfieUseCase2.Action.SaveAction).wristSelfieId
                val value = result.value
                (first as WristSelfieUseCase2)(selfieId, value)
            }

            3 -> {
                val statement = p1 as StatementBinder
                statement.bindString(0, first as String)
                statement.bindString(1, second as String)
            }

            else -> {
                val cursor = p1 as CursorReader
                val string = cursor.getString(0)!!
                (second as WatchfaceSyncHistoryQueries).adapter
                val realTimeString = cursor.getString(1)!!
                val realTime = JsonCodec.Default.decodeFromString(Timestamp2.serializer(), realTimeString)
                return (first as RowMapper).invoke(string, realTime)
            }
        }
        return Unit
    }
}
