package unnamed

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import com.parse.ParseUser
import io.facer.kmm.data.model.parse.ParseCollection

// The explore list's rows open these screens; they are named by class name, as the phone screens
// come into the build as one set.
private const val ACTIVITIES = "com.ralvevan.facerrel.ui.activities"

/** Opens the faces of a category (a category search). */
class CategoriesFactory {
    fun createIntent(context: Context, category: Map<String, String>): Intent =
        Intent(Intent.ACTION_SEARCH)
            .setClassName(context, "$ACTIVITIES.SearchResultsListActivity")
            .putExtra(SearchManager.QUERY, category["name"])
            .putExtra(".queryType", "category")
            .putExtra("SearchResultsListActivity.CategoryTitle", category["name"])
}

/** Opens a collection's faces. */
class CollectionsFactory {
    fun createIntent(context: Context, collection: ParseCollection): Intent =
        Intent().setClassName(context, "$ACTIVITIES.CollectionProductListActivity")
            .putExtra("StoreCollectionID", collection.objectId)
            .putExtra("CollectionProductListActivityOriginExtra", "Explore")
}

/** Opens a community face's detail screen. */
class CommunityFactory {
    fun createIntent(context: Context, watchface: WatchfaceItem): Intent =
        Intent().setClassName(context, "$ACTIVITIES.WatchfaceDetailActivity")
            .putExtra("WatchfaceID", watchface.getId())
            .putExtra("AnalyticsOriginExtra", "Explore")
}

/** Opens a featured designer's profile. */
class FeaturedUsersFactory {
    fun createIntent(context: Context, user: ParseUser): Intent =
        Intent().setClassName(context, "$ACTIVITIES.UserProfileActivity")
            .putExtra("ParseUserMetaIDExtra", user.objectId)
}
