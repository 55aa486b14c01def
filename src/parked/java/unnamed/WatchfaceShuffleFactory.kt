package unnamed

import android.content.Context
import unnamed.Observable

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
        optionsBuilder: WatchfaceOptionsBuilder?,
    ): Observable<Boolean> {
        // Each emitted list picks a random watchface, loads its bytes by id and applies them,
        // emitting the applier's Boolean result. Subscription runs on Yy2.c.
        return watchfaceObservable
            .map { list -> RandomWatchfacePicker(context, null).execute(list) }
            .map { watchface -> watchface.id }
            .map { watchfaceID -> WatchfaceBytesLoader(context, false).load(watchfaceID) }
            .map { watchfaceByes -> WatchfaceBytesApplier(context, optionsBuilder).execute(watchfaceByes) }
            .subscribeOn(Yy2.c)
    }
}
