/*
 * Wraps a Parse query as a BaseOperation that takes a watchface id string and returns the matching
 * WatchfaceItem; both listeners are handed unchanged to the base class.
 */
package unnamed

import com.parse.ParseQuery
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener

@Deprecated("Use ViewModels and the appropriate usecases, this is just for legacy support")
class LegacyWatchfaceFetcher constructor(
    successCallback: OperationOnStartListener<String>?,
    errorCallback: OperationOnCompleteListener<String, WatchfaceItem>?
) : BaseOperation<String, WatchfaceItem>(successCallback, errorCallback) {
    /**
     * ParseQuery.get throws a ParseException when no object matches the id or the request fails,
     * so a miss never comes back as null.
     */
    override fun doWork(parameter: String): WatchfaceItem {
        // A blocking fetch of the face by its id: run it off the main thread.
        return ParseQuery.getQuery(WatchfaceObject::class.java).get(parameter)
    }
}
