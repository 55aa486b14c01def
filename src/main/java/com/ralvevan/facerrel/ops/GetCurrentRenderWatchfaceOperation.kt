package com.ralvevan.facerrel.ops

import android.content.Context

import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchface
import com.ralvevan.facerrel.lib.model.watchface.data.operation.FetchWatchfaceMetaDataOperation
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation

/**
 * An operation which will fetch currently selected watchfaces metadata
 */
class GetCurrentRenderWatchfaceOperation(context: Context) :
    ContextBoundOperation<Void?, FileWatchface>(context) {
    /**
     * The ID is read from the "selected_watchface" preference on every call, so a changed
     * selection is seen next time. Exceptions from the fetch reach the caller.
     */
    @Throws(Exception::class)
    override fun doWork(input: Void?): FileWatchface {
        // Get the ID of the last known selected watchface
        val watchfaceID = StringPreferenceState(context, "selected_watchface").get()
        // Try to fetch the watchface given the id
        return FetchWatchfaceMetaDataOperation(context).execute(watchfaceID)
    }
}
