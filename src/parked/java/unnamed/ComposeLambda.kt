package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import io.facer.kmm.data.datasources.network.ApiClient

class ComposeLambda private constructor(
    val type: Int,
    val activity: Any,
) : Function2<Any?, Any?, Unit> {

    constructor(client: ApiClient) : this(0, client)
    /**
     * The Int parameter is not stored; only the activity and tag 1 are kept.
     */
    constructor(activity: WatchfaceDetailActivity, i: Int) : this(1, activity)

    override fun invoke(receiver: Any?, argument: Any?): Unit {
        when (type) {
            0 -> {
                val builder = receiver as UrlBuilder
                argument as UrlBuilder
                UrlSupport.applyBase(builder, (activity as ApiClient).config.endpoint.address)
                SharedUtils.applyPreset(builder, UrlPreset.Standard)
                return Unit
            }
            else -> {
                val composer = receiver as UiComposer
                argument as Int
                val ignore = WatchfaceDetailActivity.stableMarker
                // renderScreen receives the value from ChangedFlags.update(1), not the incoming
                // Int argument.
                val minutes = ChangedFlags.update(1)
                val activity = activity as WatchfaceDetailActivity
                activity.renderScreen(composer, minutes)
                return Unit
            }
        }
    }
}
