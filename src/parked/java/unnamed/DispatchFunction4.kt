/*
 * Packs many unrelated one-argument callbacks into one class. The mode field picks the branch, and
 * payload holds the captured value. invoke casts both its argument and payload to the types that
 * branch expects, so a wrong pairing fails with ClassCastException only when called. Most branches
 * return Unit; modes 3 and 7 return a Boolean and the fallback returns the mapper's row object.
 */
package unnamed

import android.util.Pair
import com.ralvevan.facerrel.lib.sync.local.LocalSyncService

/**
 * Any mode outside 0 to 10 falls through to the cursor-row mapping.
 */
class DispatchFunction4(
    val payload: Any?,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        val b = payload
        when (mode) {
            // Mode 0 passes the payload as the action value and null as the second argument.
            0 -> { val state: ActionCallback2 = it as ActionCallback2; state.onAction(b, null); return kotlin.Unit }
            // Mode 1 ignores its argument. It runs the optional onVisible callback, then resets
            // the resolved index listener to 0 when resetIndexOnVisible is set.
            1 -> { val layoutCoordinates: PackedOffset = it as PackedOffset; val callbackState: CallbackState = b as CallbackState; val onVisible = callbackState.onVisible; if (onVisible != null) { onVisible() }; if (callbackState.resetIndexOnVisible) { val listener = KeyedLookup.resolve(callbackState, ConstantKeys.indexListener) as IndexListener; listener.onIndexChanged(0) }; return kotlin.Unit }
            2 -> { val s1: LocalSyncService.SyncRequest = it as LocalSyncService.SyncRequest; val b2: LocalSyncService.SyncCallback = b as LocalSyncService.SyncCallback; b2.onRequest(s1); return kotlin.Unit }
            // Mode 3 is true only when the holder's key equals the payload key.
            3 -> { val d: ItemKeyHolder = it as ItemKeyHolder; val other: ItemKey = b as ItemKey; return (d.key == other) }
            // Mode 4 adds one header shimmer and then three shimmer rows, all sharing the payload
            // ShimmerState.
            4 -> { val state: ListContentScope = it as ListContentScope; val element: ShimmerState = b as ShimmerState; val item = ShimmerHeaderContent(element); state.addItem(contentType = "storefront_image_header_shimmer", content = TrackedLambda(93474405, item, true)); val item2 = ComposeCallbackDispatcher(6); val item3 = ShimmerItemContent(element); state.addItems(count = 3, contentType = item2, itemContent = TrackedLambda(-462301970, item3, true)); return kotlin.Unit }
            // Mode 5 converts the entry's velocity with the default converter and passes the
            // current value and that result to the payload handler.
            5 -> { val snapshotEntry: StateSnapshot = it as StateSnapshot; val state: Any? = snapshotEntry.valueState.value; val supplier = Converters.defaultConverter; val velocity = snapshotEntry.velocity; val restored: Any? = supplier.fromVector.invoke(velocity); val handler: Function2<Any?, Any?, Any?> = b as Function2<Any?, Any?, Any?>; handler.invoke(state, restored); return kotlin.Unit }
            // Mode 6 only casts the Pair; its whole effect is emitting Unit into the payload sink.
            6 -> { val pair = it as Pair<*, *>; val state: MutableSink = b as MutableSink; state.tryEmit(kotlin.Unit); return kotlin.Unit }
            // Mode 7 compares the two items by id alone.
            7 -> { val d: IdentifiedItem = it as IdentifiedItem; val other: IdentifiedItem = b as IdentifiedItem; return (d.id == other.id) }
            // Mode 8 binds the payload string to index 0.
            8 -> { val binder: StatementBinder = it as StatementBinder; val index: Int = 0; val value: String = b as String; binder.bindString(index, value); return kotlin.Unit }
            // Mode 9 ignores its argument and stores one fresh random int from the payload into
            // lastValue.
            9 -> { val e: RandomHolder = it as RandomHolder; val key: CounterHolder = b as SeededCounterHolder; val nextInt: Int = key.random.nextInt(); key.lastValue.set(nextInt); return kotlin.Unit }
            // Mode 10 records the item's id as the current session id before the consumer runs. A
            // throwing consumer is logged at level 5 and not rethrown.
            10 -> { val e: WatchfaceItem = it as WatchfaceItem; val holder = SessionHolder.currentIdHolder; val defaultState = SessionHolder.currentIdHolder.value as StateLiveDataHolder; val source = e.getID(); defaultState.set(source); val safely = b as ItemConsumer; try { safely.accept(e) } catch (t: Throwable) { Logger5.log(5, "KotlinUtil", "Unable to safeCall callable [$safely]", t) }; e.getID(); e.title; return kotlin.Unit }
            else -> { val row: CursorReader = it as CursorReader; val id: String = row.getString(0)!!; val keywordFilterIds: String = row.getString(1)!!; val previewEnabled: Boolean = row.getBoolean(2)!!; val showComplicationsUUIDs: Boolean = row.getBoolean(3)!!; val copiedFromWatchfaceId: Long? = row.getLong(4); val copiedIndex: Long? = row.getLong(5); val mapper: SelfieItemFactory6 = b as SelfieItemFactory6; return mapper.invoke(id, keywordFilterIds, previewEnabled, showComplicationsUUIDs, copiedFromWatchfaceId, copiedIndex) }
        }
    }
}
