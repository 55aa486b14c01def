package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.model.watchface.data.operation.FetchWatchfaceByteDataOperation
import com.ralvevan.facerrel.lib.sync.local.util.WatchfaceSyncOptionsBuilder
import com.ralvevan.facerrel.lib.sync.operations.ops.WatchfaceDataSyncOperation
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Factory class to handle watchface shuffle operations
 */
abstract class WatchfaceShuffleFactory {
    /**
     * Creates the complete observable chain for watchface shuffling
     */
    fun buildWatchfaceShuffleObservable(
        context: Context,
        watchfaceObservable: Observable<List<WatchfaceItem>>,
        optionsBuilder: WatchfaceSyncOptionsBuilder?,
    ): Observable<Boolean> {
        // Each emitted list picks a random watchface, loads its bytes by id and sends them to the
        // watch, emitting the send's Boolean result. Subscription runs on the I/O scheduler.
        return watchfaceObservable
            .map { list -> RandomWatchfacePicker(context, null).execute(list) }
            .map { watchface -> watchface.getId() }
            .map { watchfaceID -> FetchWatchfaceByteDataOperation(context).execute(watchfaceID) }
            .map { watchfaceByes -> WatchfaceDataSyncOperation(context, optionsBuilder).execute(watchfaceByes) }
            .subscribeOn(Schedulers.io())
    }
}
