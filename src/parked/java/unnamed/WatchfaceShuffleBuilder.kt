/*
 * Each emitted list passes through a chain of loaders: the list loader yields an item whose id
 * feeds the data loader, and the validator checks the loaded bytes against the given request to
 * produce the emitted Boolean.
 */
package unnamed

import android.content.Context

internal abstract class WatchfaceShuffleBuilder {

    fun buildWatchfaceShuffleObservable(
        context: Context,
        watchfaceObservable: Observable<List<Watchface>>,
        optionsBuilder: WatchfaceSyncRequest?
    ): Observable<Boolean> {
        // subscribeOn moves the whole chain, upstream emission included, onto the background
        // scheduler.
        return watchfaceObservable
            .map { list -> WatchfaceListLoader(context, null).execute(list) }
            .map { watchface -> watchface.getId() }
            .map { watchfaceID -> WatchfaceDataLoader(context, false).execute(watchfaceID) }
            .map { watchfaceBytes -> WatchfaceValidator(context, optionsBuilder).execute(watchfaceBytes) }
            .subscribeOn(WorkSchedulers.background)
    }
}
