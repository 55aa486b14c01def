/*
 * Handles a tap on a collection item by opening the collection's product list screen. The intent
 * carries the collection, its title as the identifier, and the tab and navigation-bar origins as
 * extras. Result matching is handed to CaptureController with false.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.hardware.camera2.TotalCaptureResult
import android.view.View
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity

class CollectionTabClickHandler : CaptureController.ItemListener, BaseViewHolder2.ResultMatcher {

    override fun onItemClick(view: View, context: Context, item: Any?) {
        val collection = item as WatchfaceInfo?

        val intent = Intent(context, CollectionProductListActivity::class.java)
        // An item that is not a collection already fails on the cast above, and a null item fails
        // here on the non-null assertion.
        intent.putExtra("StoreCollectionID", collection!!.title)
        intent.putExtra("StoreCollection", WatchfaceInfo2(collection))
        intent.putExtra("CollectionProductListActivityOriginExtra", "User Collections Tab")
        val activity = context as? BottomNavBarActivity
        // A context that is not a BottomNavBarActivity puts a null origin into the extra.
        intent.putExtra("BottomNavBarclickOrigin", activity?.getClickOrigin())
        ContextCompat.startActivity(context, intent, null)
    }

    override fun matches(result: TotalCaptureResult): Boolean {
        return CaptureController.matches(result, false)
    }
}
