package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.widget.ScrollView
import com.google.android.gms.internal.measurement.b0_2
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.FlowListener
import flow.DataFlowController
import java.util.ArrayList

/**
 * Base activity that shows the data flow controllers supplied by its subclass.
 */
abstract class WearableDataFlowHostActivity : WearableActivity() {

    val loadingFlow = b0_2()

    val dataFlow = b0_2()

    val errorFlow = b0_2()

    val syncFlow = b0_2()

    val complicationFlow = b0_2()

    val themeFlow = b0_2()

    // Layout components

    private val scrollView: ScrollView? by lazy { findViewById(R.id.scroll_view) }

    /**
     * Each flow change is handed to the subclass's addFlowController.
     */
    private val flowListener = object : FlowListener() {
        override fun onFlowsChanged(flowControllers: ArrayList<DataFlowController>) = addFlowController(flowControllers)
    }

    /**
     * Subclasses append the controllers to show to the given list.
     */
    abstract fun addFlowController(flowControllers: ArrayList<DataFlowController>)

    // Base activity overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flow_container)
    }

    /**
     * These lifecycle overrides are final, so subclasses cannot skip the flowListener calls.
     * destroy runs on stop and again here.
     */
    final override fun onDestroy() {
        super.onDestroy()
        flowListener.destroy()
    }

    final override fun onResume() {
        super.onResume()
        flowListener.resume()

        // Posted so focus is requested after pending layout.
        scrollView?.post { scrollView?.requestFocus() }
    }

    final override fun onStart() {
        super.onStart()
        flowListener.start()

        // Posted so the scroll to the top happens after layout.
        scrollView?.post { scrollView?.scrollTo(0, 0) }
    }

    final override fun onStop() {
        super.onStop()
        flowListener.destroy()
    }
}
