/*
 * Shows the theme colors of a watch face in a curved wearable list with a header row.
 * onViewCreated builds the recycler view. createFlowControllers then connects a color controller
 * and a static header controller to it through one shared transformer registry and recycler
 * controller. onStart and onResume post tasks onto the recycler view. The watch face id comes from
 * the field if it is set, otherwise from the currently loaded watch face. If there is no context
 * or no id, no controllers are added.
 */
package com.ralvevan.facerrel.ui.fragment

import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.wear.widget.WearableLinearLayoutManager
import androidx.wear.widget.WearableRecyclerView

import com.ralvevan.facerrel.R

import current.CurrentWatchfaceLoader

import filters.ItemFilter

import flow.FlowControl
import flow.FlowFragment

import flowtargets.RecyclerFlowTarget

import headers.ListHeader

import predicates.DefaultPredicate

import providers.HeaderTransformerProvider
import providers.ItemTransformerProvider
import providers.ItemViewTypeProvider

import recycler.PresenterBuilder
import recycler.RecyclerController
import recycler.TransformerRegistry

import staticflow.StaticFlowController

import syncing.ColorSelectionCallback

import tasks.ResumeTask
import tasks.StartTask

import themecolors.ThemeColorFlowController

import themelist.HeaderViewTypeProvider
import themelist.ThemeListLayoutCallback

import transformers.ThemeColorItemTransformer
import transformers.ThemeHeaderTransformer

import picker.PickerItem

import java.util.ArrayList
import java.util.HashMap

class ThemeColorSelectorFragment : FlowFragment() {
    /**
     * Optional input. When it is null, createFlowControllers fills it from the current watch face,
     * and afterwards it holds the id the controllers were built with.
     */
    @JvmField
    var watchfaceId: String? = null

    /** RecyclerView listing the theme colors. */
    private lateinit var recyclerView: WearableRecyclerView

    /**
     * Passed to the item transformer that builds the color rows.
     */
    private val themeColorListener = ColorSelectionCallback(this, 1)

    /**
     * recyclerView must already be set by onViewCreated before this runs, because it is lateinit
     * and read below; reading it earlier throws.
     */
    override fun createFlowControllers(list: MutableList<FlowControl>) {
        val context = context
        var watchfaceID = watchfaceId
        if (context == null) {
            Log.w(
                ThemeColorSelectorFragment::class.java.getSimpleName(),
                "Could not create Theme Color Flow Controller, context ["
                    + (if (context != null) "valid" else "null")
                    + "], watchfaceID ["
                    + (if (watchfaceID == null) "null" else watchfaceID)
                    + "]; no data will be shown."
            )
        } else {
            // Infer a watchfaceID if we need to populate one ourselves.
            if (watchfaceID == null) {
                // Any failure is caught and only logged, including a null load result or one that
                // is not a PickerItem, since either makes the cast throw. The id stays null, so
                // the next check aborts.
                try {
                    watchfaceID = (CurrentWatchfaceLoader(context).load(null) as PickerItem).id
                } catch (e: Exception) {
                    Log.w(
                        ThemeColorSelectorFragment::class.java.getSimpleName(),
                        "Failed to fetch current Watchface ID; no data will be shown."
                    )
                }
            }
            // Ensure we know what we're parsing.
            if (watchfaceID == null) {
                Log.w(
                    ThemeColorSelectorFragment::class.java.getSimpleName(),
                    "No WatchfaceID provided; aborting."
                )
            } else {
                // The resolved id is written back to the field, so later calls skip the lookup.
                watchfaceId = watchfaceID
                // Initialize all children controllers.
                val headerTransformer = ThemeHeaderTransformer()
                val itemTransformer = ThemeColorItemTransformer(watchfaceID, themeColorListener)
                // Maps view type 0 (HEADER) to the header transformer and 1 (LIST_ITEM) to the
                // color transformer. Both presenters below share this registry and the same
                // recycler controller.
                val transformerRegistry = TransformerRegistry.MapBased(
                    HashMap<Int, Any>(
                        mapOf(
                            ViewType.HEADER.viewType to headerTransformer,
                            ViewType.LIST_ITEM.viewType to itemTransformer
                        )
                    )
                )
                val recyclerController = RecyclerController(context, recyclerView, true)
                recyclerController.setFilter(ItemFilter(DefaultPredicate(1)))
                recyclerController.setRegistry(transformerRegistry)
                recyclerController.initialize()

                val colorDescription = PresenterBuilder(transformerRegistry, recyclerController)
                colorDescription.viewType = ItemViewTypeProvider(1)
                colorDescription.transformer = ItemTransformerProvider(itemTransformer, 1)
                val colorResolver = ThemeColorFlowController(context, watchfaceID)
                // Colors loaded for watchfaceID reach the list through a presenter built from the
                // item view type and the item transformer.
                colorResolver.setTarget(RecyclerFlowTarget(colorDescription.build()))

                // Header row above the colors.
                val headerDescription = PresenterBuilder(transformerRegistry, recyclerController)
                headerDescription.viewType = HeaderViewTypeProvider()
                headerDescription.transformer = HeaderTransformerProvider(headerTransformer, 1)
                // The header content is fixed. This ListHeader is handed to a
                // StaticFlowController, which feeds it through the header presenter.
                val headerSubtitle = ListHeader(
                    "",
                    "uid",
                    "",
                    ArrayList<Any>()
                )
                val headerTracker = StaticFlowController(headerSubtitle)
                headerTracker.setTarget(RecyclerFlowTarget(headerDescription.build()))

                // The color controller is added before the header controller, and callers receive
                // them in this order.
                list.add(colorResolver)
                list.add(headerTracker)
            }
        }
    }

    override  fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_theme_color_selector, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the task to a later pass of the UI thread's message queue instead of
        // running it inside the lifecycle callback.
        recyclerView.post(ResumeTask(this, 1))
    }

    override  fun onStart() {
        super.onStart()
        recyclerView.post(StartTask(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Path()
        PathMeasure()

        val context: Context = requireContext()
        context.resources.configuration.isScreenRound
        context.resources.getDimensionPixelSize(R.dimen.themes_list_bezelPadding)
        // ThemeListLayoutCallback adjusts each row as the list scrolls. Edge centering lets the
        // first and last rows scroll to the middle of the screen.
        val layoutManager = WearableLinearLayoutManager(context)
        layoutManager
            .setLayoutCallback(ThemeListLayoutCallback())
        recyclerView = view.findViewById(R.id.t9_recyclerview) as WearableRecyclerView
        recyclerView.setLayoutManager(
            layoutManager
        )
        recyclerView.setEdgeItemsCenteringEnabled(true)
        // Divider between items.
        val itemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        // A missing drawable throws IllegalArgumentException here instead of leaving the divider
        // without a drawable.
        itemDecoration.setDrawable(
            requireContext().getDrawable(R.drawable.shape_decoration_scan_result_padding)
                ?: throw IllegalArgumentException("Drawable cannot be null.")
        )
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * These numbers are the keys used in the transformer registry.
     */
    enum class ViewType(val viewType: Int) {
        HEADER(0), LIST_ITEM(
            1
        );
    }
}
