/*
 * Shows a read-only list of engine diagnostics, one row per DebugMetric, with the metric name on
 * the first line and its value on the second. The adapter calls metricValue each time a row is
 * bound. Frame-rate and face id values are therefore read from shared singletons at bind time.
 * Memory figures come from the memoryInfo snapshot, which onResume refreshes just before asking
 * the adapter to rebind every row.
 */
package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.os.Debug
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WatchfaceRenderService
import engine.FrameRateConfig
import stats.FrameStats

class EngineDebugActivity : WearableActivity() {
    /**
     * Holds the enum values in declaration order, which sets the row order; the adapter and
     * getView both index this same array by position.
     */
    val metrics = DebugMetric.values()

    var adapter: ArrayAdapter<DebugMetric>? = null
    var listView: ListView? = null
    /**
     * Reused snapshot of process memory, filled by Debug.getMemoryInfo in onResume; memory rows
     * show figures as of the last resume.
     */
    val memoryInfo = Debug.MemoryInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_engine_debug)
        setAmbientEnabled()

        this.listView = findViewById(R.id.debug_list)
        // The two-line system row layout is used with text1 as the field ArrayAdapter fills, but
        // getView then overwrites both text lines for each row.
        this.adapter = object : ArrayAdapter<DebugMetric>(this, android.R.layout.simple_list_item_2, android.R.id.text1, metrics) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)

                val text1 = view.findViewById<View>(android.R.id.text1) as TextView
                val text2 = view.findViewById<View>(android.R.id.text2) as TextView

                text1.text = metrics[position].name
                // Computed on every bind, so scrolling or a notifyDataSetChanged call picks up
                // current values.
                text2.text = metricValue(metrics[position])

                return view
            }
        }

        listView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ -> }
        listView?.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // The snapshot must be taken before notifyDataSetChanged so the rebound rows read the new
        // memory figures.
        Debug.getMemoryInfo(memoryInfo)
        adapter?.notifyDataSetChanged()
    }

    fun metricValue(item: DebugMetric): String {
        return when (item) {
            DebugMetric.WATCH_FACE_ID -> {
                val service = WatchfaceRenderService.instance
                // Reads the id while holding the service instance's monitor; the !! throws if no
                // current face id is set.
                synchronized(service) {
                    service.currentWatchfaceId
                }!!
            }
            DebugMetric.TARGET_FPS -> FrameRateConfig.targetFps.toString()
            DebugMetric.ACTUAL_FPS -> FrameStats.instance.actualFps.toString()
            // Debug.MemoryInfo reports these stats in kilobytes, so the unit is appended to the
            // raw string.
            DebugMetric.OVERALL_MEMORY -> memoryInfo.getMemoryStat("summary.total-pss") + " kb"
            DebugMetric.GRAPHICS_MEMORY -> memoryInfo.getMemoryStat("summary.graphics") + " kb"
            // These four metrics have a fixed placeholder value.
            DebugMetric.TAGS,
                DebugMetric.LAYER_COUNT,
                DebugMetric.IMAGE_COUNT,
                DebugMetric.FONT_COUNT -> "Not implemented"
        }
    }

    /**
     * Declaration order is the on-screen row order.
     */
    enum class DebugMetric {
        WATCH_FACE_ID,
        TARGET_FPS,
        ACTUAL_FPS,
        TAGS,
        OVERALL_MEMORY,
        GRAPHICS_MEMORY,
        LAYER_COUNT,
        IMAGE_COUNT,
        FONT_COUNT;
    }
}
