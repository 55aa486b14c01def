/*
 * Shows an About list of labelled rows: app header, version, server environment, membership
 * status, user, OS release and watch model. Each row has a view type from InfoRow, a binder
 * registered under that type, and a value flow holding one fixed value. An observer links each
 * value flow to the recycler controller. The seven flows go back to the host through the list it
 * passes in. onCreate sets the layout and picks how much watch detail to show.
 */
package com.ralvevan.facerrel.ui.activity

import aboutrows.HeaderRowBinder
import aboutrows.TitledRowBinder
import aboutui.ItemClickListener
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import appinfo.AppConfig
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import dataflow.DataFlowRecyclerController
import dataflow.ViewBinderMapBuilder
import device.DeviceInfo
import flow.DataFlowController
import keys.ItemKeyMapper
import mapping.ItemMapperAdapter
import observers.FlowObserverAdapter
import unnamed.FacerEnvironmentDataSource
import values.ValueFlowController
import java.util.ArrayList

/**
 * Shows app, server, account and device information.
 */
class AboutActivity : WearableDataFlowHostActivity() {

    /**
     * Chooses the watch row text; onCreate sets it from the device's restriction flag.
     */
    enum class DisplayMode {
        // Shows only the device model
        LIMITED,
        /**
         * Shows manufacturer, model and product.
         */
        EXTENDED
    }

    /**
     * viewType is the key shared by the binder map, the recycler's view types and each row
     * observer, so every value must be unique.
     */
    enum class InfoRow(val viewType: Int) {
        HEADER(0),
        VERSION(1),
        SERVER(3),
        USER(4),
        STATUS(5),
        WATCH(6),
        OS(7)
    }

    /**
     * Starts as EXTENDED; the watch row uses whatever value this holds when addFlowController
     * runs.
     */
    private var displayMode = DisplayMode.EXTENDED

    /**
     * Each view is looked up on first read and the result is kept, so a read made before
     * setContentView would keep null.
     */
    private val placeholderView by lazy { findViewById<TextView?>(R.id.placeholder) }
    private val recyclerView by lazy { findViewById<RecyclerView?>(R.id.about_list) }
    private val emptyView by lazy { findViewById<View?>(R.id.about_empty) }
    private val loadingView by lazy { findViewById<View?>(R.id.about_loading) }

    private val itemClickListener = ItemClickListener()

    override fun addFlowController(flowControllers: ArrayList<DataFlowController>) {

        val headerFlowController = HeaderRowBinder(0)
        val versionTimestampFlowController = TitledRowBinder(getString(R.string.about_version))
        // Only the server row is given the click listener; its title is the server string.
        val versionNumberFlowController = TitledRowBinder(getString(R.string.about_server), itemClickListener)
        // Titled with the status string and registered as the STATUS row.
        val userFlowController = TitledRowBinder(getString(R.string.about_status))
        // Titled with the user string and registered as the USER row.
        val organizationFlowController = TitledRowBinder(getString(R.string.about_user))
        val osTitleFlowController = TitledRowBinder(getString(R.string.about_os))
        val watchManufacturerFlowController = TitledRowBinder(getString(R.string.about_watch))

        val registry = ViewBinderMapBuilder()
        registry.put(InfoRow.HEADER.viewType, headerFlowController)
        registry.put(InfoRow.VERSION.viewType, versionTimestampFlowController)
        registry.put(InfoRow.SERVER.viewType, versionNumberFlowController)
        registry.put(InfoRow.STATUS.viewType, userFlowController)
        registry.put(InfoRow.USER.viewType, organizationFlowController)
        registry.put(InfoRow.OS.viewType, osTitleFlowController)
        registry.put(InfoRow.WATCH.viewType, watchManufacturerFlowController)
        // The same binder map is given to the recycler controller and to every row observer below.
        val itemHandlers = ViewBinderMapBuilder.ViewBinderMap(registry.binders)

        // Without the list view, nothing is set up and no flows are added to the caller's list.
        val view = recyclerView ?: return
        val recyclerController = DataFlowRecyclerController(this, view, false)
        // The empty and loading views are optional and only set when found in the layout.
        emptyView?.let { recyclerController.emptyView = it }
        loadingView?.let { recyclerController.loadingView = it }
        // Rows are kept in the order of their view types.
        recyclerController.setItemMapper(ItemMapperAdapter(ItemKeyMapper(1)))
        recyclerController.setViewBinderMap(itemHandlers)
        recyclerController.start()

        // Each observer gets the shared controller and map, plus its own binder and view type, so
        // it can place one value into one row.
        val headerBinding = SettingRowObserver(recyclerController, itemHandlers, headerFlowController, InfoRow.HEADER.viewType)
        val headerDataFlow = ValueFlowController(getString(R.string.about_app_info))
        headerDataFlow.addObserver(FlowObserverAdapter(headerBinding))

        val versionBinding = SettingRowObserver(recyclerController, itemHandlers, versionTimestampFlowController, InfoRow.VERSION.viewType)
        // Falls back to an empty string when the package manager or its package info gives null.
        val versionNumberDataFlow =
            ValueFlowController(packageManager?.getPackageInfo(packageName, 0)?.versionName ?: "")
        versionNumberDataFlow.addObserver(FlowObserverAdapter(versionBinding))

        val serverBinding = SettingRowObserver(recyclerController, itemHandlers, versionNumberFlowController, InfoRow.SERVER.viewType)
        // Shows the environment name of the current Facer environment configuration in the server
        // row.
        val versionTimestampDataFlow = ValueFlowController(
            FacerEnvironmentDataSource(this)
                .getEnvironment()
                .featureConfig
                .environmentName
        )
        versionTimestampDataFlow.addObserver(FlowObserverAdapter(serverBinding))

        val statusBinding = SettingRowObserver(recyclerController, itemHandlers, userFlowController, InfoRow.STATUS.viewType)
        // Comparing with true treats a missing preference (null) the same as false.
        val profileAlive = BooleanPreferenceState(this@AboutActivity, "PREMIUM_STATE").get() == true
        // With PREMIUM_STATE true, the row reads "Facer Premium". Otherwise it reads "Facer+" if
        // pref_is_premium or PLUS_STATE is true, and "Standard" if not. For example, PREMIUM_STATE
        // unset and PLUS_STATE true gives "Facer+".
        val membership = if (profileAlive) "Facer Premium" else {
            val standardPref = BooleanPreferenceState(
                this@AboutActivity,
                "pref_is_premium"
            ).get() == true
            val boolean = BooleanPreferenceState(this@AboutActivity, "PLUS_STATE")
            val pref = boolean.get() != null && boolean.get() == true
            val isPlus = standardPref || pref
            if (isPlus || profileAlive) {
                "Facer+"
            } else {
                "Standard"
            }
        }
        val userDataFlow = ValueFlowController(membership)
        userDataFlow.addObserver(FlowObserverAdapter(statusBinding))

        val osBinding = SettingRowObserver(recyclerController, itemHandlers, osTitleFlowController, InfoRow.OS.viewType)
        // The watch's system release.
        val osInfoDataFlow = ValueFlowController(AppConfig.osVersion)
        osInfoDataFlow.addObserver(FlowObserverAdapter(osBinding))

        val userBinding = SettingRowObserver(recyclerController, itemHandlers, organizationFlowController, InfoRow.USER.viewType)
        // Without a stored user ID, the row shows "Guest".
        val userId = StringPreferenceState(this@AboutActivity, "USER_ID").get()
        val organizationDataFlow = ValueFlowController(userId ?: "Guest")
        organizationDataFlow.addObserver(FlowObserverAdapter(userBinding))

        val watchBinding = SettingRowObserver(recyclerController, itemHandlers, watchManufacturerFlowController, InfoRow.WATCH.viewType)
        // With LIMITED, only the model is shown. With EXTENDED, the row reads as "<manufacturer>
        // <model> (<product>)".
        val watchManufacturerDataFlow = ValueFlowController(
            when (displayMode) {
                DisplayMode.LIMITED -> Build.MODEL
                else -> "${Build.MANUFACTURER} ${Build.MODEL} (${Build.PRODUCT})"
            }
        )
        watchManufacturerDataFlow.addObserver(FlowObserverAdapter(watchBinding))

        // All seven flows are returned, one per row; their order here differs from the view-type
        // order of the rows.
        flowControllers.add(headerDataFlow)
        flowControllers.add(versionNumberDataFlow)
        flowControllers.add(userDataFlow)
        flowControllers.add(osInfoDataFlow)
        flowControllers.add(organizationDataFlow)
        flowControllers.add(watchManufacturerDataFlow)
        flowControllers.add(versionTimestampDataFlow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout is set before any lazily found view is read, so those lookups run against
        // this layout.
        setContentView(R.layout.activity_base_stage)

        // The safe call hides the placeholder only when the layout contains it.
        placeholderView?.visibility = View.GONE
        // A restricted device gets only the model name in the watch row.
        displayMode =
            when (DeviceInfo.isRestricted()) {
                true -> DisplayMode.LIMITED
                else -> DisplayMode.EXTENDED
            }
    }

}
