/*
 * Serves as a base for wearable activities whose content is a set of data flow controllers. The
 * subclass fills the list in addFlowController, and the flow listener calls it through
 * onFlowsChanged. The lifecycle overrides are final, so every subclass gets the same sequence of
 * listener start, resume and destroy calls, plus the scroll reset and the focus request.
 */
package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.widget.ScrollView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.FlowListener
import flow.DataFlowController
import values.ValueFlowController
import java.util.ArrayList

/**
 * Base activity that shows the data flow controllers supplied by its subclass.
 */
abstract class WearableDataFlowHostActivity : WearableActivity() {

    /**
     * Each of these six controllers starts with a null value and is public for subclasses to read
     * or update.
     */
    val loadingFlow = ValueFlowController<Any?>(null)

    val dataFlow = ValueFlowController<Any?>(null)

    val errorFlow = ValueFlowController<Any?>(null)

    val syncFlow = ValueFlowController<Any?>(null)

    val complicationFlow = ValueFlowController<Any?>(null)

    val themeFlow = ValueFlowController<Any?>(null)

    // Layout components

    private val scrollView: ScrollView? by lazy { findViewById(R.id.scroll_view) }

    private val flowListener = object : FlowListener() {
        override fun onFlowsChanged(flowControllers: ArrayList<DataFlowController>) = addFlowController(flowControllers)
    }

    abstract fun addFlowController(flowControllers: ArrayList<DataFlowController>)

    // Base activity overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flow_container)
    }

    /**
     * Destroy is called from both onStop and onDestroy, so it runs twice on a normal finish.
     */
    final override fun onDestroy() {
        super.onDestroy()
        flowListener.destroy()
    }

    final override fun onResume() {
        super.onResume()
        flowListener.resume()

        scrollView?.post { scrollView?.requestFocus() }
    }

    final override fun onStart() {
        super.onStart()
        flowListener.start()

        scrollView?.post { scrollView?.scrollTo(0, 0) }
    }

    final override fun onStop() {
        super.onStop()
        flowListener.destroy()
    }
}
