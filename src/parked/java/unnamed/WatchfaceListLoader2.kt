/*
 * Builds the watchface list in the background by merging query results with registry entries for
 * primary and additional ids. It then reports a start event and the final id list to the tracker.
 * Queried faces that pass the filter are wrapped and added first. Ids from both id sources are
 * then merged in order without duplicates, and each id not already in the list is looked up in the
 * registry and added if found.
 */
package unnamed

import android.content.Context
import java.util.ArrayList

class WatchfaceListLoader2: ContextTask {
    constructor(context: Context, r: ResultListener, q: ErrorListener):super(context, r, q)
    override fun loadInBackground(parameter: Any?): Any {
        val parameterL = ArrayList<Watchface>()
        val ctx: Context = this.context
        val r: WatchfaceQueryTask = WatchfaceQueryTask(ctx, null, null)

        // A null or empty query result leaves the list empty at this point.
        val facesAvailable = r.query(null) as List<Watchface>?

        if (null != facesAvailable && facesAvailable.size > 0) {
            for (et in facesAvailable) {
                if (WatchfaceFilter.accepts(et)) {
                    parameterL.add(WatchfaceWrapper(et))
                }
            }
        }

        val registry: WatchfaceRegistry = WatchfaceRegistry.getInstance(ctx)
        val idSource: WatchfaceIdSource = WatchfaceIdSource.getInstance(ctx)
        val proPackages:MutableList<String?> = ArrayList<String?>()
        val mainPackages:MutableList<String?>? = idSource.getPrimaryIds(ctx)
        if(null != mainPackages && !mainPackages.isEmpty()) {
            for(pkg in mainPackages) {
                if(!proPackages.contains(pkg)) {
                    proPackages.add(pkg)
                }
            }
        }
        // Additional ids are appended after the primary ids, skipping any already present, so
        // primary ids keep their earlier positions.
        val proPackages2:MutableList<String?>? = idSource.getAdditionalIds(ctx, true)
        if(null != proPackages2 && proPackages2.isEmpty().not()) {
            for(pkg in proPackages2) {
                if(proPackages.contains(pkg).not()) {
                    proPackages.add(pkg)
                }
            }
        }
        for (et: String? in proPackages) {
            // look up by id, if it does not appear in the result already
            if((parameterL.isEmpty().not() && null != et
                    && "" != et.trim())) {
                var alreadyPresentInParameterL:Boolean = false
                for(existingEt in parameterL) {
                    if(existingEt.getId() == et) {
                        alreadyPresentInParameterL = true
                    }
                }
                if(alreadyPresentInParameterL) {
                    continue
                }
            }
            // Ids that have no registry entry are skipped without error.
            val cca: RegisteredWatchface? = registry.entries[et] as RegisteredWatchface?
            if(null != cca) {
                parameterL.add(cca)
            }
        }

        ((TrackerHolder.tracker as LazyImpl).getValue() as WatchfaceTracker).onEvent(WatchfaceTracker.Event.Started.INSTANCE)

        // Ids are collected in list order: queried faces first, then registry entries.
        val masterFaceNameSet = ArrayList<String?>()
        for (et in parameterL) {
            masterFaceNameSet.add(et.getId())
        }
        ((TrackerHolder.tracker as LazyImpl).getValue() as WatchfaceTracker).onEvent(WatchfaceTracker.Event.WatchfaceIds(masterFaceNameSet))

        return parameterL
    }
}
