/*
 * Lists the entries StorageManager holds for one storage category, chosen by the StorageType that
 * StorageDebugActivity passes in the STORAGE_TYPE extra. Each entry string is shown on the top
 * line with a fixed "N/A" below it. It reuses the selector layout and its storage_debug_list
 * ListView.
 */
package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.ralvevan.facerrel.R
import storage.StorageManager

class StorageDetailsDebugActivity : WearableActivity() {

  private var listView: ListView? = null
  private var adapter: ArrayAdapter<String>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.activity_storage_selector)
    setAmbientEnabled()

    // Get StorageManager instance
    val storageManager = StorageManager.getInstance(this)
    // Stays null when the extra is missing or matches no known type; then no adapter is set and
    // the list shows nothing.
    var list: ArrayList<String>? = null

    // Get the passed in storage type and the relevant content list
    val intent = intent
    if (intent.hasExtra("STORAGE_TYPE")) {
      // Enum constants are Serializable, so the extra comes back as a StorageType and == compares
      // it against each constant.
      val type = intent.getSerializableExtra("STORAGE_TYPE")
      if (type == StorageDebugActivity.StorageType.FULL_FACES) {
        list = storageManager.getFullFaces()
      } else if (type == StorageDebugActivity.StorageType.PREVIEW_FACES) {
        list = storageManager.getPreviewFaces()
      } else if (type == StorageDebugActivity.StorageType.PRECACHED_FACES) {
        list = storageManager.getPrecachedFaces()
      }
    }

    // Reference ListView
    listView = findViewById(R.id.storage_debug_list)

    // Create adapter and show content list
    if (list != null) {
      // Captured as a non-null val so the adapter and getView can index it without further null
      // checks.
      val entries = list
      adapter = object : ArrayAdapter<String>(
          this, android.R.layout.simple_list_item_2, android.R.id.text1, entries
      ) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
          // Call super class getView() method for generic views
          val view: View = super.getView(position, convertView, parent)
          val top = view.findViewById<View>(android.R.id.text1) as TextView
          val bottom = view.findViewById<View>(android.R.id.text2) as TextView

          // Customize the view
          val type = entries[position]
          top.text = type
          bottom.text = "N/A"

          // Return updated View object
          return view
        }
      }
      listView?.adapter = adapter
    }
  }

  override fun onResume() {
    super.onResume()

    // Refresh ListView data on a resume
    adapter?.notifyDataSetChanged()
  }
}
