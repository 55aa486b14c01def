/*
 * Shows one user's follows list on a screen with the bottom navigation bar hidden. onCreate sets
 * the window flags, inflates the layout, tries to add a gray divider to the list, then reads the
 * "User" and "ViewMode" intent extras before setting the toolbar title, because the title depends
 * on both. The follows adapter is started in onStart and stopped in onStop and onDestroy. The
 * content wrapper is refreshed on create and on each resume, and released on destroy.
 */
package com.ralvevan.facerrel.ui.userprofile.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

import unnamed.ContentWrapper
import unnamed.LifecycleComponent
import unnamed.NavigationHandler
import unnamed.NavigationHandlers
import unnamed.UserProfile3

/**
 * Activity for displaying a follows list (either as followers or following)
 */
class UserFollowsListActivity : BottomNavBarActivity() {

    companion object {
        private const val TAG = "UserFollowsListActivity"
        const val DEFAULT_VALUE = 0
    }

    enum class ViewMode { FOLLOWERS, FOLLOWING }

    var user: UserProfile3? = null
    /**
     * Stays FOLLOWERS when the intent has no "ViewMode" extra or its value cannot be read.
     */
    var viewMode: ViewMode = ViewMode.FOLLOWERS

    /**
     * Built on first access, which is the first onStart.
     */
    val followsAdapter: LifecycleComponent by lazy {
        UserFollowsAdapter(this@UserFollowsListActivity)
    }

    val contentWrapper: ContentWrapper by lazy {
        // Wraps the window content view, or a new detached View if none is found.
        ContentWrapper(findViewById<View>(android.R.id.content) ?: View(this))
    }

    /**
     * Lazy caches its first result, including null, so the first access must come after
     * setContentView, as it does in onCreate.
     */
    val recyclerView: RecyclerView? by lazy {
        findViewById<View>(R.id.user_follows_recycler_view) as? RecyclerView
    }

    private val placeholderView: View by lazy {
        View(this)
    }

    private val emptyStateView: View? by lazy {
        findViewById<View>(R.id.empty_state_view)
    }

    override fun getNavigationHandler(): NavigationHandler = NavigationHandlers.create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Let the window draw the system bar backgrounds.
        val w: Window = window
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setNavBarVisible(false)

        // Prepare the view.
        setContentView(R.layout.activity_user_follows_list)

        // Try to style follows divider.
        try {
            // Read the layout direction from the recycler view, throwing if it is missing.
            val context = recyclerView?.context
            // A missing recycler view gives a null direction, so this throws. The catch below logs
            // it, and no divider is added.
            val layoutDirection = recyclerView?.layoutDirection
                ?: throw Exception("Invalid orientation direction.")

            // Create a divider decoration with a solid color drawable.
            val divider = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
            // A ColorDrawable has no intrinsic height, so how thick the divider draws depends on
            // its bounds, not on this color.
            divider.setDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this, R.color.light_silver_gray
                    )
                )
            )
            recyclerView?.addItemDecoration(divider)
        } catch (error: Throwable) {
            Log.w(
                TAG,
                "Could not set recycler divider due to Exception; skipping.",
                error
            )
        }

        // Initialize variables from the incoming intent.
        intent?.let { incoming ->
            if (incoming.hasExtra("User")) {
                // If the extra is absent, user stays null.
                user = incoming.getParcelableExtra("User")
            }
            if (incoming.hasExtra("ViewMode")) {
                try {
                    // The extra may arrive either as a String name or as the enum value itself, so
                    // its runtime type picks the branch.
                    val xtraViewMode: Any? = incoming.extras?.get("ViewMode")
                    if (xtraViewMode is String) {
                        // valueOf needs the exact constant name. For example, "FOLLOWING" works,
                        // but "following" throws IllegalArgumentException, which the catch below
                        // logs, and the current mode is kept.
                        viewMode = ViewMode.valueOf(incoming.getStringExtra("ViewMode")!!)
                    } else if (xtraViewMode is ViewMode) {
                        // If the cast fails, the previous mode is kept.
                        viewMode = incoming.extras?.get("ViewMode") as? ViewMode
                            ?: viewMode
                    } else {
                        Log.w(
                            TAG,
                            "Intent was passed with EXTRA_VIEW_MODE, but the value ["
                                    + xtraViewMode
                                    + "] could not be parsed due to unknown type; value will be ignored."
                        )
                    }
                } catch (error: Throwable) {
                    Log.w(
                        TAG,
                        "Intent was passed with EXTRA_VIEW_MODE, but the value ["
                                + incoming.extras?.get("ViewMode")
                                + "] could not be parsed due to an Exception; value will be ignored.",
                        error
                    )
                }
            }
        }

        // Set the toolbar title.
        when (viewMode) {
            // With no user, string concatenation of a null username gives the title "Following
            // null".
            ViewMode.FOLLOWERS -> {

                // Set the title for Followers.
                setToolbarTitle("Following " + user?.getUsername())
            }
            ViewMode.FOLLOWING -> {

                // Set the title for Following.
                setToolbarTitle("Followed by " + user?.getUsername())
            }
            else -> {
                getToolbar()?.title = ""
            }
        }

        // Runs after the mode and title are set.
        contentWrapper.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also stopped here, in addition to onStop.
        followsAdapter.stop()
        contentWrapper.release()
    }

    override fun onResume() {
        super.onResume()
        contentWrapper.refresh()
    }

    override fun onStart() {
        super.onStart()
        followsAdapter.start()
    }

    override fun onStop() {
        super.onStop()
        followsAdapter.stop()
    }

    /**
     * This screen is not a top-level screen, and the next override enables back navigation.
     */
    fun isTopLevelScreen() = false

    override fun hasBackNavigation(): Boolean {
        return true
    }

}
