package com.ralvevan.facerrel.ui.activity

import aboutrows.HeaderRowBinder
import aboutrows.TitledRowBinder
import aboutui.ItemClickListener
import account.AccountManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import comparison.ItemComparator
import config.AppConfig
import constantflow.ConstantDataFlow
import consumers.BindingConsumer
import dataflow.DataFlow
import device.DeviceInfo
import preference.Pref
import prefs.BooleanPreference
import prefs.StringPref
import recycler.BinderRegistry
import recycler.BindingBuilder
import recycler.RecyclerController
import server.ServerManager
import java.util.ArrayList

/**
 * Shows app, server, account and device information.
 */
class AboutActivity : WearableDataFlowHostActivity() {

    /**
     * Set in onCreate from DeviceInfo.isRestricted(). It only changes the text of the watch row.
     */
    enum class DisplayMode {
        // Shows only the device model
        LIMITED,
        /**
         * Shows "<manufacturer> <model> (<product>)" built from the Build fields.
         */
        EXTENDED
    }

    /**
     * Each value is the key under which one binder is registered, so no two values may be equal.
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
     * The watch row reads this when buildFlowItems runs. A run before onCreate assigns it would
     * show the EXTENDED text.
     */
    private var displayMode = DisplayMode.EXTENDED

    /**
     * Each lookup happens once, on first access. A read before setContentView would store null for
     * the rest of the activity.
     */
    private val placeholderView by lazy { findViewById<TextView?>(R.id.placeholder) }
    private val recyclerView by lazy { findViewById<RecyclerView?>(R.id.about_list) }
    private val emptyView by lazy { findViewById<View?>(R.id.about_empty) }
    private val loadingView by lazy { findViewById<View?>(R.id.about_loading) }

    private val itemClickListener = ItemClickListener()

    override fun buildFlowItems(flowControllers: ArrayList<Any?>) {

        val headerFlowController = HeaderRowBinder(0)
        val versionTimestampFlowController = TitledRowBinder(getString(R.string.about_version))
        val versionNumberFlowController = TitledRowBinder(getString(R.string.about_server), itemClickListener)
        val userFlowController = TitledRowBinder(getString(R.string.about_status))
        val organizationFlowController = TitledRowBinder(getString(R.string.about_user))
        val osTitleFlowController = TitledRowBinder(getString(R.string.about_os))
        val watchManufacturerFlowController = TitledRowBinder(getString(R.string.about_watch))

        // Each binder is registered under the view type whose binding below uses that same binder
        // object. A type and its binder must change together.
        val registry = BinderRegistry()
        registry.register(InfoRow.HEADER.viewType, headerFlowController)
        registry.register(InfoRow.VERSION.viewType, versionTimestampFlowController)
        registry.register(InfoRow.SERVER.viewType, versionNumberFlowController)
        registry.register(InfoRow.STATUS.viewType, userFlowController)
        registry.register(InfoRow.USER.viewType, organizationFlowController)
        registry.register(InfoRow.OS.viewType, osTitleFlowController)
        registry.register(InfoRow.WATCH.viewType, watchManufacturerFlowController)
        val itemHandlers = BinderRegistry.Binders(registry.binders)

        // Without the list view, no row is bound and flowControllers is left unchanged.
        val view = recyclerView ?: return
        val recyclerController = RecyclerController<Any>(this, view, false)
        emptyView?.let { recyclerController.emptyView = it }
        loadingView?.let { recyclerController.loadingView = it }
        // Rows are matched by plain equality of their items.
        recyclerController.setItemComparator(ItemComparator { oldItem: Any?, newItem: Any? -> oldItem == newItem })
        recyclerController.setBinders(itemHandlers)
        recyclerController.start()

        val headerBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        headerBinding.viewType = { InfoRow.HEADER.viewType }
        headerBinding.transformer = { value: String -> headerFlowController to value }
        val headerDataFlow: DataFlow<String> = ConstantDataFlow(getString(R.string.about_app_info))
        headerDataFlow.subscribe(BindingConsumer(headerBinding.build()))

        val versionBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        versionBinding.viewType = { InfoRow.VERSION.viewType }
        versionBinding.transformer = { value: String -> versionTimestampFlowController to value }
        // A missing package manager, package info or versionName shows an empty version.
        val versionNumberDataFlow: DataFlow<String> =
            ConstantDataFlow(packageManager?.getPackageInfo(packageName, 0)?.versionName ?: "")
        versionNumberDataFlow.subscribe(BindingConsumer(versionBinding.build()))

        val serverBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        serverBinding.viewType = { InfoRow.SERVER.viewType }
        serverBinding.transformer = { value: String -> versionNumberFlowController to value }
        val versionTimestampDataFlow: DataFlow<String> = ConstantDataFlow(
            ServerManager
                .getInstance()
                .config
                .environment
                .name
        )
        versionTimestampDataFlow.subscribe(BindingConsumer(serverBinding.build()))

        val statusBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        statusBinding.viewType = { InfoRow.STATUS.viewType }
        statusBinding.transformer = { value: String -> userFlowController to value }
        AccountManager.getInstance()
        // "Facer Premium" wins when the profile is alive. Otherwise "Facer+" is shown if either
        // stored flag is true, and "Standard" if neither is.
        val membership = if (AccountManager.isProfileAlive(this@AboutActivity)) "Facer Premium" else {
            val standardPref = AccountManager.getBooleanPreference(
                this@AboutActivity,
                "pref_is_premium"
            )
            val boolean: Pref<Boolean> = BooleanPreference(this@AboutActivity, "PLUS_STATE")
            // An unset PLUS_STATE counts as false.
            val pref = boolean.get() != null && boolean.get() == true
            val isPlus = standardPref || pref
            if (isPlus || AccountManager.isProfileAlive(this@AboutActivity)) {
                "Facer+"
            } else {
                "Standard"
            }
        }
        val userDataFlow: DataFlow<String> = ConstantDataFlow(membership)
        userDataFlow.subscribe(BindingConsumer(statusBinding.build()))

        val osBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        osBinding.viewType = { InfoRow.OS.viewType }
        osBinding.transformer = { value: String -> osTitleFlowController to value }
        // This row shows the AppConfig constant, not the platform release.
        val osInfoDataFlow: DataFlow<String> = ConstantDataFlow(AppConfig.WEAROS_APP_VERSION)
        osInfoDataFlow.subscribe(BindingConsumer(osBinding.build()))

        val userBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        userBinding.viewType = { InfoRow.USER.viewType }
        userBinding.transformer = { value: String -> organizationFlowController to value }
        AccountManager.getInstance()
        // An unset USER_ID is shown as "Guest".
        val userId = StringPref(this@AboutActivity, "USER_ID").get() as String?
        val organizationDataFlow: DataFlow<String> = ConstantDataFlow(userId ?: "Guest")
        organizationDataFlow.subscribe(BindingConsumer(userBinding.build()))

        val watchBinding = BindingBuilder<String>(itemHandlers, recyclerController)
        watchBinding.viewType = { InfoRow.WATCH.viewType }
        watchBinding.transformer = { value: String -> watchManufacturerFlowController to value }
        val watchManufacturerDataFlow: DataFlow<String> = ConstantDataFlow(
            when (displayMode) {
                DisplayMode.LIMITED -> Build.MODEL
                else -> "${Build.MANUFACTURER} ${Build.MODEL} (${Build.PRODUCT})"
            }
        )
        watchManufacturerDataFlow.subscribe(BindingConsumer(watchBinding.build()))

        // Each flow was already subscribed to its binding above. This list only hands all seven
        // flows to the host.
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
        // This must run before any of the lazy view properties is read.
        setContentView(R.layout.activity_base_stage)

        placeholderView?.visibility = View.GONE
        // This is assigned after super.onCreate, so anything inside super.onCreate still sees
        // EXTENDED.
        displayMode =
            when (DeviceInfo.isRestricted()) {
                true -> DisplayMode.LIMITED
                else -> DisplayMode.EXTENDED
            }
    }

}
