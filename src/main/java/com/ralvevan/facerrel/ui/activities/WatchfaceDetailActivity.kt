/*
 * Shows the detail screen for one watch face in Compose and acts as that screen's callback target.
 * User actions come back through the callback methods, which either start other screens or pass
 * the change to the view model. The face ID and analytics origin are read from the intent extras
 * that createIntent sets. Screens opened from here receive the bottom-nav click origin, when this
 * intent carries one. Registration returns a result that bumps a counter passed into the content,
 * which makes it load again, and purchase outcomes arrive through onPurchaseResult because the
 * activity registers itself as the listener.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchase.PurchaseResult
import purchase.PurchaseResultListener
import unnamed.ActivityStandaloneComposeBinding
import unnamed.AnalyticsTracker
import unnamed.AuthenticationMode
import unnamed.BillingManager
import unnamed.DevicePlatform
import unnamed.Watchface
import unnamed.WatchfaceDetailCallbacks
import unnamed.WatchfaceDetailView
import unnamed.WatchfaceDetailViewModel
import unnamed.WatchfaceSender

class WatchfaceDetailActivity : AppCompatActivity(), WatchfaceDetailCallbacks, PurchaseResultListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, watchfaceId: String, origin: String): Intent {
            return Intent(context, WatchfaceDetailActivity::class.java).apply {
                putExtra("WatchfaceID", watchfaceId)
                putExtra("AnalyticsOriginExtra", origin)
            }
        }
    }

    /**
     * Assigned in onCreate, so it cannot be touched before then.
     */
    private lateinit var binding: ActivityStandaloneComposeBinding

    /**
     * A new value makes the detail content load the face again, e.g. after returning from a screen
     * that this one opened for a result.
     */
    private val reloadTrigger = mutableIntStateOf(0)
    /**
     * Any result, whatever its code, bumps the counter. Registering in a field initializer means
     * it happens before the activity starts, which the result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { reloadTrigger.intValue += 1 }
    val viewModel: WatchfaceDetailViewModel by viewModel()

    /**
     * Read lazily, first during composition, so a missing ID throws there and ends the screen
     * rather than showing empty content.
     */
    val watchfaceId: String by lazy {
        intent.getStringExtra("WatchfaceID")
            ?: throw IllegalArgumentException("No watchface ID provided for Watchface detail activity")
    }
    /**
     * Defaults to an empty string when absent.
     */
    private val analyticsOrigin: String by lazy { intent.getStringExtra("AnalyticsOriginExtra") ?: "" }

    override fun searchFeature(featureName: String) {
        this.openSearch(featureName, "feature")
    }

    override fun searchTag(tagName: String) {
        this.openSearch(tagName, "tag")
    }

    override fun followAuthor(authorId: String) {
        viewModel.setAuthorFollowed(authorId, true)
    }

    override fun openRelatedWatchface(watchfaceId: String) {
        val intent = createIntent(this, watchfaceId, "Related Faces")
        // Each extra is copied only if present, so the related face opens in the same navigation
        // and list context as this one.
        val clickOrigin = getIntent().getStringExtra("BottomNavBarclickOrigin")
        if (clickOrigin != null) {
            intent.putExtra("BottomNavBarclickOrigin", clickOrigin)
        }
        val modeExtra = getIntent().getStringExtra("MyWatchfacesModeExtra")
        if (modeExtra != null) {
            intent.putExtra("MyWatchfacesModeExtra", modeExtra)
        }
        startActivity(intent)
    }

    override fun openUserProfile(userId: String) {
        val clickOrigin = getIntent().getStringExtra("BottomNavBarclickOrigin")
        startActivity(
            Intent(this, UserProfileActivity::class.java).apply {
                putExtra("ParseUserMetaIDExtra", userId)
                // The click origin may be null here and is passed on as is.
                putExtra("BottomNavBarclickOrigin", clickOrigin)
            }
        )
    }

    override fun unfollowAuthor(authorId: String) {
        viewModel.setAuthorFollowed(authorId, false)
    }

    override fun reportWatchface(watchfaceId: String, userEmail: String?) {
        // The face ID goes into the query unencoded, while the email is encoded, and a null email
        // leaves that parameter empty.
        val url = "https://help.watchapp.example/hc/en-us/requests/new" +
            "?ticket_form_id=1900003453484" +
            "&tf_subject=Reporting content" +
            "&tf_1260828458769=https://www.watchapp.example/watchface/$watchfaceId" +
            "&tf_anonymous_requester_email=${if (userEmail != null) Uri.encode(userEmail) else ""}"
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    override fun openLook(lookId: String) {
        val intent = Intent(this, LooksDetailActivity::class.java)
        intent.putExtra("lookIdExtra", lookId)
        startActivity(intent)
    }

    override fun openRegistration() {
        val mode = AuthenticationMode.REGISTER
        val intent = Intent(this, AuthenticationActivity::class.java)
        // Sent as the enum ordinal, so reordering AuthenticationMode changes what the receiving
        // screen sees.
        intent.putExtra("authenticationModeExtra", mode.ordinal)
        resultLauncher.launch(intent)
    }

    override fun purchaseWatchface(watchface: Watchface) {
        // Passing this as the listener routes the outcome to onPurchaseResult.
        BillingManager.getInstance().launchPurchaseFlow(this, watchface.googlePlayId, this)
    }

    override fun syncWatchface(watchface: Watchface, platform: DevicePlatform) {
        WatchfaceSender.send(this, watchface.id, platform)
    }

    override fun onPurchaseResult(sku: String?, purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            // A canceled purchase leaves the screen as it was.
            PurchaseResult.Status.CANCELED -> Unit
            PurchaseResult.Status.ERROR -> viewModel.onPurchaseFailed(purchaseResult.responseCode)
            PurchaseResult.Status.OK -> viewModel.onPurchaseCompleted()
        }
    }

    override fun openAiCreation() {
        // Started by a class name string, so a wrong name only shows up at run time, when
        // startActivity cannot resolve it.
        startActivity(Intent().setClassName(this, "com.ralvevan.facerrel.ui.activities.AiCreationActivity"))
    }

    private fun openSearch(query: String, queryType: String) {
        val intent = Intent(this, SearchResultsListActivity::class.java)
        intent.action = "android.intent.action.SEARCH"
        intent.putExtra("query", query)
        intent.putExtra(".queryType", queryType)
        // Forwarded even when null, unlike in openRelatedWatchface.
        intent.putExtra("BottomNavBarclickOrigin", getIntent().getStringExtra("BottomNavBarclickOrigin"))
        startActivity(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityStandaloneComposeBinding.inflate(layoutInflater)
        this.setContentView(this.binding.root)
        // Drawing edge to edge with a transparent status bar; light status bars means dark
        // status icons over the transparent bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A color of 0 is fully transparent.
        window.statusBarColor = 0
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // DetailScreen reads the reload counter, so each bump recomposes it.
        binding.standaloneComposeView.setContent { DetailScreen() }
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from another screen logs the event again.
        AnalyticsTracker.getInstance(this).logEvent("detail_appear", JSONObject(mapOf("origin" to analyticsOrigin)))
    }

    @Composable
    fun DetailScreen() {
        Box(Modifier.fillMaxSize()) {
            // The activity passes itself as the callbacks, and the counter value as the key that
            // forces a reload.
            WatchfaceDetailView.Content(viewModel, watchfaceId, this@WatchfaceDetailActivity, reloadTrigger.intValue)
        }
    }
}
