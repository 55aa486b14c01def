/*
 * Shows a debug list of storage categories, one row per StorageType, with the category name on top
 * and the number of entries StorageManager holds for it below. The counts are read inside getView,
 * so every redraw queries StorageManager afresh, and onResume forces that redraw. Tapping a row
 * opens StorageDetailsDebugActivity with the chosen StorageType as a serializable extra, and that
 * screen lists the entries themselves.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.ralvevan.facerrel.R
import storage.StorageManager

class StorageDebugActivity : WearableActivity() {

  /**
   * Shared by the adapter and ItemClickListener, so a row position indexes the same StorageType in
   * both; rows follow the enum's declaration order.
   */
  private val storageTypes: Array<StorageType> = StorageType.values()
  private var storageManager: StorageManager? = null
  private var listView: ListView? = null
  private var adapter: ArrayAdapter<StorageType>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.activity_storage_selector)
    setAmbientEnabled()

    // Get StorageManager instance
    storageManager = StorageManager.getInstance(this)

    // Reference ListView
    listView = findViewById(R.id.storage_debug_list)

    // Create adapter
    adapter = object : ArrayAdapter<StorageType>(
        this, android.R.layout.simple_list_item_2, android.R.id.text1, storageTypes
    ) {
      override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Call super class getView() method for generic views
        val view: View = super.getView(position, convertView, parent)
        val top = view.findViewById<View>(android.R.id.text1) as TextView
        val bottom = view.findViewById<View>(android.R.id.text2) as TextView

        // Customize the view
        val type = storageTypes[position]
        top.text = type.name
        // If storageManager is null, the safe call yields null, and null.toString() puts the text
        // "null" in the row rather than a count.
        bottom.text = when (type) {
          StorageType.FULL_FACES -> {
            storageManager?.getFullFaces()?.size.toString()
          }
          StorageType.PREVIEW_FACES -> {
            storageManager?.getPreviewFaces()?.size.toString()
          }
          StorageType.PRECACHED_FACES -> {
            storageManager?.getPrecachedFaces()?.size.toString()
          }
          else -> {
            "Not implemented"
          }
        }

        // Return updated View object
        return view
      }
    }

    // Link adapter to ListView and setup an OnItemClickListener
    listView?.onItemClickListener = StorageDebugActivity.ItemClickListener(this)
    listView?.adapter = adapter
  }

  /**
   * Returning from the details screen lands here; notifyDataSetChanged reruns getView so the
   * counts are read again.
   */
  override fun onResume() {
    super.onResume()

    // Refresh ListView data on a resume
    adapter?.notifyDataSetChanged()
  }

  /**
   * Holds the activity so it can read the private storageTypes array; STORAGE_TYPE is the key
   * StorageDetailsDebugActivity checks for.
   */
  private class ItemClickListener(val activity: StorageDebugActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      val intent = Intent(activity, StorageDetailsDebugActivity::class.java)
      intent.putExtra("STORAGE_TYPE", activity.storageTypes[position])
      activity.startActivity(intent)
    }
  }

  enum class StorageType {
    FULL_FACES,
    PREVIEW_FACES,
    PRECACHED_FACES
  }
}
