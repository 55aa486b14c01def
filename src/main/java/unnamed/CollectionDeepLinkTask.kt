package unnamed

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity

/**
 * Opens the collection that a deep link names (.../collection/<id>): the collection is looked up
 * on the server first, so a link to a collection that is gone shows a message instead of an empty
 * screen.
 */
class CollectionDeepLinkTask(
    private val collectionId: String,
    private val activity: Activity,
) : AsyncTask<String, Void, String?>() {

    override fun doInBackground(vararg params: String?): String? {
        val id = params.firstOrNull() ?: collectionId
        return try {
            ParseQuery.getQuery<ParseObject>("Collection").get(id)?.objectId
        } catch (e: ParseException) {
            Log.w(CollectionDeepLinkTask::class.java.simpleName, "Unable to load collection [$id]", e)
            null
        }
    }

    override fun onPostExecute(result: String?) {
        if (result == null) {
            App.getInstance().showMessage("Unable to load collection")
            return
        }
        activity.startActivity(
            Intent(activity, CollectionProductListActivity::class.java)
                .putExtra("StoreCollectionID", result)
                .putExtra("CollectionProductListActivityOriginExtra", "Deep link")
        )
    }
}
