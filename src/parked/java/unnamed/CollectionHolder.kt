/*
 * Stores the collection name carried by the referring intent, then lets the parent class read the
 * rest of the extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View

abstract class CollectionHolder(rootView: View) : RootViewBinder(rootView) {
    var storeCollectionName: String = ""

    final override fun readCollectionExtras(gridContext: Context?, referringIntent: Intent?) {
        // A null intent throws here, and a null name extra is stored as an empty string.
        if (referringIntent!!.hasExtra("StoreCollectionID")) {
            referringIntent.getStringExtra("StoreCollectionID")
        }
        if (referringIntent.hasExtra("StoreCollectionName")) {
            storeCollectionName = referringIntent.getStringExtra("StoreCollectionName") ?: ""
        }

        super.readCollectionExtras(gridContext, referringIntent)
    }
}
