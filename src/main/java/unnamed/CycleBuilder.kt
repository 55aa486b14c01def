package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.model.watchface.data.operation.FetchWatchfaceByteDataOperation
import com.ralvevan.facerrel.lib.sync.local.util.WatchfaceSyncOptionsBuilder
import com.ralvevan.facerrel.lib.sync.operations.ops.WatchfaceDataSyncOperation

/**
 * One kind of face cycling (a collection, a designer, the user's favourites, purchases or own
 * designs): CyclerService sets the [context] and the [syncRequest] before each turn, and [cycle]
 * sends the face after the one sent last (the first again after the last) to the watch.
 */
abstract class CycleBuilder<P> {

    @JvmField
    var context: Context? = null

    @JvmField
    var syncRequest: WatchfaceSyncRequest? = null

    /** The task that runs a turn of this cycling. */
    fun build(): CycleTask<P, Void, Boolean> = CycleTask(this)

    /** The IDs of the faces that this cycling goes through, in order. */
    protected abstract fun watchfaceIds(params: Array<out P>): List<String>

    fun cycle(params: Array<out P>): Boolean {
        val context = context ?: return false
        val ids = watchfaceIds(params)
        if (ids.isEmpty()) return false
        val store = CycleStore.getInstance(context)
        val next = ids[(ids.indexOf(store.lastWatchfaceId.get()) + 1) % ids.size]
        val request = syncRequest ?: WatchfaceSyncRequest()
        val options = WatchfaceSyncOptionsBuilder()
            .setShouldShowSyncDialog(request.shouldShowSyncDialog)
            .setShouldVibrateOnCompletion(request.shouldVibrateOnCompletion)
        val sent = WatchfaceDataSyncOperation(context, options)
            .execute(FetchWatchfaceByteDataOperation(context).execute(next))
        if (sent) store.lastWatchfaceId.set(next)
        return sent
    }
}
