/*
 * Runs one of several small actions chosen by caseIndex against target, returning the produced
 * value or Unit. Each branch casts target to the type it needs, so a mismatched target throws
 * ClassCastException. Any index outside 0 to 11 falls to the watchface ad events branch.
 */
package unnamed

import android.app.SearchManager
import android.content.ComponentName
import android.widget.ImageView
import com.ralvevan.facerrel.ui.activities.SearchResultsListActivity
import com.ralvevan.facerrel.ui.fragments.ExploreFragment
import kotlin.math.abs
import kotlin.math.min

class ViewActionDispatcher(val target: Any, val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val settingsHolder = za2()
                settingsHolder.a = x3.c.a
                @Suppress("UNCHECKED_CAST")
                (target as pE1<za2>).a(settingsHolder)
                return Unit
            }
            1 -> return BatteryState.toFahrenheit((target as BatteryState).watchTemperature)
            // The ImageView comes from the host's lazy value, so this read may create it.
            2 -> return E81((target as MediaPreviewHost).imageViewLazy.value as ImageView)
            3 -> {
                (target as NavigationListener).notifyAction()
                return Unit
            }
            4 -> {
                val fragment = target as ExploreFragment
                // With no search service, the branch returns null instead of an adapter.
                val systemService = fragment.g0()?.getSystemService("search") as? SearchManager
                return systemService?.let { searchManager ->
                    val searchableInfo = searchManager.getSearchableInfo(ComponentName(fragment.O0(), SearchResultsListActivity::class.java))
                    SearchSuggestionsAdapter(fragment.g0(), searchableInfo)
                }
            }
            5 -> return (target as TransitionController).snapshot()
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as XO1<Boolean>).value = false
                return Unit
            }
            7 -> {
                val observableDeviceListingDataSource = target as ObservableDeviceListingDataSource
                val serializableExtra = observableDeviceListingDataSource.preferences.getString("watch_device")
                // A missing "watch_device" preference uses code 0, and a non-numeric one makes
                // parseInt throw. An unknown code falls back to primaryDevice.
                val findByCode = DeviceModelUtils.findByCode(if (serializableExtra != null) Integer.parseInt(serializableExtra) else 0, DeviceModelUtils.getModels())
                val deviceState = observableDeviceListingDataSource.deviceState
                deviceState.setDevice(findByCode ?: DeviceModelUtils.primaryDevice)
                return deviceState
            }
            8 -> {
                val state = target as x32
                // Picks the index passed to state.k. It is l() when k.a() is false, and otherwise
                // s.s() unless that is -1. Failing both, it is e, or e+1 when H is true, once
                // |m()| reaches the threshold, and l() if not. Example: p() of 100 and q1 of 30
                // give min(30, 50)/100 = 0.3, so an m() of 0.4 passes.
                return state.k(
                    if (!state.k.a())
                        state.l()
                    else
                    if (state.s.s() != -1)
                        state.s.s()
                    else
                    if (abs(state.m()) >= abs(min(state.q.q1(z32.a_4), state.p() / 2.0f) / state.p()))
                        if (state.H.value as Boolean)
                            state.e + 1
                        else
                            state.e
                    else
                        state.l()
                )
            }
            9 -> {
                val holder = target as ValueHolder
                // A null value throws IllegalArgumentException before the factory is called.
                return holder.factory.create(holder, holder.value ?: throw IllegalArgumentException("Value should be initialized"))
            }
            10 -> {
                val screenViewEvent = target as ScreenViewEvent
                // Insertion order is screen name, screen class, optional entry_point, then extras,
                // which overwrite any earlier key they repeat.
                val linkedHashMapOf = linkedMapOf(
                    "screen_name_param" to (screenViewEvent.lazyParameters.value as String),
                    "screen_class_param" to (screenViewEvent.lazyExtraParameters.value as String)
                )
                screenViewEvent.getUserProperty()?.let { nullableUserProperty ->
                    linkedHashMapOf["entry_point"] = nullableUserProperty
                }
                screenViewEvent.getExtraParameters()?.let { nullableExtraParameters ->
                    linkedHashMapOf.putAll(nullableExtraParameters)
                }
                return linkedHashMapOf
            }
            11 -> {
                val creationViewModel = target as CreationViewModel
                // Hands three coroutine bodies to rY2.l on the model's scope, then returns its
                // state.
                rY2.l(creationViewModel.scope, null, null, CreationSetupCollector(creationViewModel, null), 3)
                rY2.l(creationViewModel.scope, null, null, ObserveUserStateContinuation(creationViewModel, null), 3)
                rY2.l(creationViewModel.scope, null, null, ConnectedDeviceChangesCollector(creationViewModel, null), 3)
                return creationViewModel.state
            }
            else -> return (target as WatchfaceDetailViewModel).adEvents
        }
    }
}
