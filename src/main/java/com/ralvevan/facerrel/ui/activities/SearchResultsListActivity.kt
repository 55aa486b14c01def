/*
 * Shows watch-face results for a free-text search, a tag, a feature or a category. onCreate adds a
 * banner ad for users without premium and binds the header views. For SEARCH intents, it chooses
 * the header icon, title and subtitle by the ".queryType" extra. It also saves free-text queries
 * to suggestion history on a separate thread, logs a search event, and moves the existing results
 * fragment to the new query through BarrierRegistry and its loader. currentQuery carries the
 * tracked title. It is reported from onCreate for SEARCH intents and from onPostCreate for all
 * others, so each launch is tracked once.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.SearchManager
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.SearchResultsListFragment
import com.ralvevan.facerrel.ui.views.FeatureGridItem
import java.util.Locale
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.BarrierRegistry
import unnamed.NavigationHandler
import unnamed.NavigationHandlers
import unnamed.SaveSuggestionThread
import unnamed.SearchResultsLoader
import unnamed.SearchSuggestionStore
import unnamed.WatchfaceListAdapter

class SearchResultsListActivity : BottomNavBarActivity() {

    lateinit var featureImage: ImageView
    lateinit var iconImage: ImageView

    lateinit var titleText: TextView
    lateinit var subtitleText: TextView

    lateinit var placeholderView: View
    lateinit var adView: View

    /**
     * This is set only inside the SEARCH branch of onCreate. For any other intent it stays null
     * when onPostCreate passes it to trackActivity.
     */
    @JvmField
    var currentQuery: String? = null

    /**
     * This is kept so that onDestroy can destroy the banner. It stays null for premium users.
     */
    private var bannerAdView: AdView? = null

    /**
     * When the caller gave no click origin, the intent is tagged as coming from the bottom-nav
     * search entry before the base class handles it. The intent object is changed in place, so
     * later readers see the tag too.
     */
    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            if (!intent.hasExtra("BottomNavBarclickOrigin")) {
                intent.putExtra(
                    "BottomNavBarclickOrigin",
                    this.getString(R.string.sourceBottomNavSearch),
                )
            }
        }

        super.handleIntent(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This flag lets the window paint the status and navigation bar backgrounds itself.
        this@SearchResultsListActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        this@SearchResultsListActivity.setNavBarVisible(false)

        this@SearchResultsListActivity.setContentView(R.layout.activity_search_results_list)

        // This container is later cast to FrameLayout so the banner can be added into it.
        adView = this@SearchResultsListActivity.requireViewById<View>(R.id.adViewLayout)
        // The banner height comes from a feature flag, in dp. toInt truncates, so 50.7 becomes 50.
        // Ads show to users without premium.
        if (!App.isPremium()) {
            val headerAdHeightDp: Int = RemoteConfig.getInstance()
                .getLong("admob_adaptive_banner_height_search")
                .toInt()
            // AdSize.FULL_WIDTH makes the banner match the available width. For example, a flag
            // value of 60 gives a full-width banner 60 dp tall.
            val adSize: AdSize = AdSize(AdSize.FULL_WIDTH, headerAdHeightDp)

            // The banner is built in code rather than in the layout, so premium users never create
            // one.
            val mAdView = AdView(this@SearchResultsListActivity)
            bannerAdView = mAdView
            mAdView.setAdSize(adSize)
            mAdView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            // The banner gets the sheet background color, so the space behind it matches the theme
            // before an ad loads.
            mAdView.setBackgroundColor(this@SearchResultsListActivity.getColor(R.color.theme_sheet_background))

            (adView as FrameLayout).addView(mAdView)

            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } else {
            // The container is collapsed with GONE, so it leaves no blank strip for premium users.
            adView.visibility = View.GONE
        }

        this@SearchResultsListActivity.iconImage = this@SearchResultsListActivity.requireViewById<ImageView>(R.id.searchResultsListIcon)
        this@SearchResultsListActivity.featureImage =
            this@SearchResultsListActivity.requireViewById<ImageView>(R.id.searchResultsListFeatureImage)

        this@SearchResultsListActivity.titleText = this@SearchResultsListActivity.requireViewById<TextView>(R.id.searchResultsListTitle)
        this@SearchResultsListActivity.subtitleText = this@SearchResultsListActivity.requireViewById<TextView>(R.id.searchResultsListSubtitle)

        this@SearchResultsListActivity.placeholderView = this@SearchResultsListActivity.requireViewById<View>(R.id.searchResultsListPlaceholder)

        // The up arrow shown here is handled in onOptionsItemSelected.
        val actionBar = this@SearchResultsListActivity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        val intent = this@SearchResultsListActivity.intent
        if ("android.intent.action.SEARCH" == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            // A missing or empty ".queryType" falls back to SearchManager.QUERY. That value sends
            // the flow to the else branch below as a plain text search and enables history saving.
            val queryType = intent.getStringExtra(".queryType").orEmpty().ifEmpty {
                SearchManager.QUERY
            }

            // Only free-text searches go into suggestion history; tag, feature and category
            // browses do not.
            if (queryType == SearchManager.QUERY) {
                val historySuggestions = SearchSuggestionStore(this@SearchResultsListActivity)
                // TextUtils.isEmpty is true for both null and "", so neither case is stored. The
                // save runs on its own thread, off the main thread.
                if (!TextUtils.isEmpty(query)) {
                    val storeThread: Thread = SaveSuggestionThread(historySuggestions, query)
                    storeThread.start()
                }
            }

            // Only the category branch keeps this extra as the title; every other branch replaces
            // it with the query.
            var categoryTitle = this@SearchResultsListActivity.intent.getStringExtra("SearchResultsListActivity.CategoryTitle")

            this@SearchResultsListActivity.currentQuery = this@SearchResultsListActivity.getString(R.string.titleDefaultActivity)

            // Kotlin requires every branch of the when to assign subtitle exactly once, and each
            // one does.
            val subtitle: String
            when (queryType) {
                "tag" -> {
                    subtitle = this@SearchResultsListActivity.getString(R.string.subtitleSearchActivityPrefixTag, query)

                    this@SearchResultsListActivity.featureImage.setVisibility(View.GONE)
                    this@SearchResultsListActivity.iconImage.setVisibility(View.VISIBLE)
                    this@SearchResultsListActivity.iconImage.setImageResource(R.drawable.ic_label_white_24dp)

                    this@SearchResultsListActivity.currentQuery = query
                    categoryTitle = query
                }

                "feature" -> {
                    subtitle = this@SearchResultsListActivity.getString(R.string.subtitleSearchActivityPrefixFeature, query)

                    // The map is keyed by the lowercased query. For example, a query of "Battery"
                    // is looked up as "battery".
                    val featureDrawableResId = FeatureGridItem.ICON_RESOURCE_MAP.get(query!!.lowercase(Locale.getDefault()))
                    val drawable = ContextCompat.getDrawable(
                        this@SearchResultsListActivity.baseContext,
                        featureDrawableResId!!
                    )!!.mutate()
                    // SRC_IN paints every opaque pixel in the given color and keeps the icon's
                    // alpha shape.
                    drawable.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(
                            this@SearchResultsListActivity.baseContext,
                            R.color.grid_item_button_bg
                        ),
                        PorterDuff.Mode.SRC_IN,
                    )

                    this@SearchResultsListActivity.featureImage.setVisibility(View.VISIBLE)
                    this@SearchResultsListActivity.iconImage.setVisibility(View.GONE)
                    this@SearchResultsListActivity.featureImage.setImageDrawable(drawable)

                    this@SearchResultsListActivity.currentQuery = query
                    categoryTitle = query
                }

                "category" -> {
                    subtitle = this@SearchResultsListActivity.getString(R.string.subtitleSearchActivityPrefixCategory, categoryTitle)

                    try {
                        // The category name is lowercased and its spaces removed. For example,
                        // "Sci Fi" becomes "scifi", and the resource searched for is
                        // "explore_categories_scifi".
                        val categoryKey =
                            query!!.lowercase(Locale.getDefault()).replace(" ", "")

                        // Category icons are looked up by name from the drawable resources
                        val drawableResId = this@SearchResultsListActivity.resources.getIdentifier(
                            "explore_categories_" + categoryKey,
                            "drawable",
                            this@SearchResultsListActivity.packageName
                        )
                        // When no such drawable exists, getIdentifier returns 0, and loading
                        // resource 0 throws. The catch below handles this, and the icon keeps its
                        // previous image.
                        val drawable = ContextCompat.getDrawable(
                            this@SearchResultsListActivity.baseContext,
                            drawableResId
                        )!!.mutate()
                        drawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(
                                this@SearchResultsListActivity.baseContext,
                                R.color.grid_item_button_bg
                            ),
                            PorterDuff.Mode.SRC_IN,
                        )

                        this@SearchResultsListActivity.iconImage.setImageDrawable(drawable)
                    } catch (ex: Exception) {
                        // A failed icon only logs a warning. The rest of the category header is
                        // still set up below.
                        Log.w(SearchResultsListActivity.TAG, "Failed to load a drawable for category [" + query + ":" + categoryTitle + "] due to Exception; aborting.", ex)
                    }

                    this@SearchResultsListActivity.featureImage.setVisibility(View.GONE)
                    this@SearchResultsListActivity.iconImage.setVisibility(View.VISIBLE)
                    // Only the category branch hides the placeholder. INVISIBLE keeps its layout
                    // space, unlike GONE.
                    this@SearchResultsListActivity.placeholderView.setVisibility(View.INVISIBLE)

                    // Title and tracking name both come from the CategoryTitle extra here, which
                    // is null when the caller did not supply it.
                    this@SearchResultsListActivity.currentQuery = categoryTitle
                }

                else -> {
                    subtitle = this@SearchResultsListActivity.getString(R.string.subtitleSearchActivityPrefixQuery, query)

                    this@SearchResultsListActivity.featureImage.setVisibility(View.GONE)
                    this@SearchResultsListActivity.iconImage.setVisibility(View.VISIBLE)
                    this@SearchResultsListActivity.iconImage.setImageResource(R.drawable.ic_search_24dp)

                    this@SearchResultsListActivity.currentQuery = query
                    categoryTitle = query
                }
            }

            // Each branch has set currentQuery by now, so the tracked name is the tag, feature,
            // category title or text query.
            this@SearchResultsListActivity.trackActivity(this@SearchResultsListActivity.currentQuery)

            this@SearchResultsListActivity.titleText.text = categoryTitle
            this@SearchResultsListActivity.subtitleText.text = subtitle

            Log.e(SearchResultsListActivity.TAG, "Configured search activity for query [" + query + "].")

            val searchEvent = JSONObject()
                .put("query", query!!.lowercase(Locale.getDefault()).trim())
                .put("type", queryType)
            AnalyticsTracker.getInstance(this@SearchResultsListActivity)?.logEvent("search", searchEvent)

            // Only a fragment already in the container is updated. Without one, the results are
            // not retargeted here.
            val fragment =
                this@SearchResultsListActivity.supportFragmentManager.findFragmentById(R.id.watchface_list_fragment_container_view) as SearchResultsListFragment?
            if (fragment != null) {
                this@SearchResultsListActivity.setComponentProvider(fragment)

                // Move the fragment's subscription over to the new query and reload its results
                synchronized(fragment) {
                    val previousQuery = fragment.query
                    if (previousQuery != null) {
                        // Leaving the old query's barrier first stops the fragment from hearing
                        // about both queries.
                        BarrierRegistry.forQuery(previousQuery).removeListener(fragment)
                    }
                    BarrierRegistry.forQuery(query).addListener(fragment)
                    fragment.query = query
                    fragment.tag = queryType
                    // Before the fragment has a view, only its query and tag fields change here.
                    // With a view, the running loader is also switched to the new query.
                    if (fragment.view != null) {
                        val loader = LoaderManager.getInstance(fragment).getLoader<Any>(SearchResultsLoader.LOADER_ID)
                        // This type check also skips the case where no loader with that ID exists
                        // yet.
                        if (loader is SearchResultsLoader) {
                            loader.setQuery(fragment.query, queryType)
                        }
                    }
                    // The grid is asked to lay out and redraw, and its adapter gets the current
                    // grid view reference.
                    val gridView = fragment.findGridView(fragment.view)
                    if (gridView != null) {
                        gridView.requestLayout()
                        gridView.invalidate()
                        // The lock on fragment is already held by the enclosing block, and Kotlin
                        // monitors are re-entrant, so this does not block.
                        val adapter = synchronized(fragment) {
                            fragment.listAdapter
                        }
                        (adapter as WatchfaceListAdapter).gridView = gridView
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routing up through the back dispatcher means any registered back callbacks run
                // as they would for a back press.
                this@SearchResultsListActivity.onBackPressedDispatcher.onBackPressed()

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // onCreate has already reported search intents, so only other intents are reported here.
        if ("android.intent.action.SEARCH" != this@SearchResultsListActivity.intent.action) {
            // For intents other than SEARCH, currentQuery was never set in onCreate, so null is
            // reported.
            this@SearchResultsListActivity.trackActivity(this@SearchResultsListActivity.currentQuery)
        }
    }

    override fun onDestroy() {
        // The banner's resources are released before the base class tears down. Clearing the field
        // afterwards prevents a second destroy call.
        bannerAdView?.destroy()
        bannerAdView = null
        super.onDestroy()
    }

    /**
     * A new handler is created on every call; none is cached.
     */
    override fun getNavigationHandler(): NavigationHandler? = NavigationHandlers.create(this)

    override fun isAuthorWatchfaceListMode(): Boolean = true

    companion object {
        private const val TAG: String = "SearchResultsListActivity"
    }
}
