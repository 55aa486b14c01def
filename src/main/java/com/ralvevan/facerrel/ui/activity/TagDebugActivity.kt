/*
 * Shows a debug list of tags, one row each with its label, current value, reference count and a
 * time string, refreshed every 50 ms while the screen is visible. The tag names come from a
 * comma-separated TAG_LIST extra or, without it, from every tag in TagRegistry, and are sorted
 * before display. Each row's details are looked up in tagStore.tagInfos by the trimmed name at
 * draw time, so the refresh loop alone keeps the shown values current.
 */
package com.ralvevan.facerrel.ui.activity

import tags.TagRegistry
import tagstore.TagStore
import tagstore.TagStoreConfig
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.ralvevan.facerrel.R
import java.util.Collections

class TagDebugActivity : WearableActivity() {

  private var listView: ListView? = null
  private var adapter: ArrayAdapter<String>? = null
  private var tags: List<String>? = null
  private val refreshHandler: Handler = Handler()
  private val tagStore: TagStore = TagStore(this, TagStoreConfig())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.activity_tag_selector)
    setAmbientEnabled()

    // Get the passed in tag list
    val intent = intent
    if (intent.hasExtra("TAG_LIST")) {
      // Names are split on commas only, so spaces are kept here and stripped by trim when a row is
      // drawn: "a, b" gives "a" and " b", and the second is looked up as "b"; sorting uses the
      // untrimmed names.
      tags = intent.getStringExtra("TAG_LIST")?.split(",")
    } else {
      tags = TagRegistry.tags.map { tag -> tag.name }
    }

    // Reference ListView
    listView = findViewById(R.id.tag_list)

    // Create adapter and show content list
    val tagList = tags
    if (tagList != null) {
      // Sorts the same list object that tags refers to, so tags!![position] in getView matches the
      // adapter's order.
      Collections.sort(tagList)
      adapter = object : ArrayAdapter<String>(
        this, android.R.layout.simple_list_item_2, android.R.id.text1, tagList
      ) {
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
          // Call super class getView() method for generic views
          val view: View = super.getView(position, convertView, parent)
          val top = view.findViewById<View>(android.R.id.text1) as TextView
          val bottom = view.findViewById<View>(android.R.id.text2) as TextView

          // Customize the view
          val tag = tags!![position].trim()
          // A name with no entry in tagInfos makes the !! throw while the row is drawn.
          val tagInfo = tagStore.tagInfos[tag]!!
          val value = tagInfo.currentValue()
          val updateTime = System.currentTimeMillis()
          val updateTimeString = when {
            updateTime < 10 -> "now"
            updateTime < 100 -> "${updateTime}ms ago"
            else -> "${String.format("%.02f", updateTime / 1000f)}s ago"
          }
          top.text = tagInfo.label
          bottom.text = "$value\nr:${tagInfo.referenceCount}\nu:$updateTimeString"

          // Return updated View object
          return view
        }
      }
      listView?.adapter = adapter
    }
  }

  override fun onPause() {
    super.onPause()

    // Remove any updating handler callbacks
    refreshHandler.removeCallbacksAndMessages(null)
  }

  override fun onResume() {
    super.onResume()

    // Refresh ListView every 50ms
    refreshHandler.postDelayed(object : Runnable {
      override fun run() {
        // Refresh ListView data when the runnable firess
        val adapter1 = adapter
        if (adapter1 != null) {
          adapter1.notifyDataSetChanged()
        }

        // Schedule repeated callback
        refreshHandler.postDelayed(this, 50)
      }
    }, 50)
  }
}
