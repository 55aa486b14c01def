/*
 * Shows the notification feed as a Compose screen inside a view binding, driven by an injected
 * view model, with this fragment passed to the screen as its action handler. onCreateView must
 * assign the binding before onViewCreated sets the content on it. onStart fetches the feed on each
 * start, and onRetry fetches again with the loading state shown. The screen's click callbacks each
 * start an activity for a watchface, a look or a user profile.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ParseLooks
import unnamed.NotificationFeedScreen
import unnamed.NotificationFeedViewModel
import unnamed.NotificationsActions
import unnamed.NotificationsFragmentBinding
import com.parse.ParseUser
import unnamed.WatchfaceItem
import unnamed.setLifecycleContent

class NotificationsFragment : Fragment(), NotificationsActions {
    private val viewModel: NotificationFeedViewModel by viewModel()
    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NotificationsFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Ties the content to the view's lifecycle owner, not the fragment's.
        binding.notificationComposeView.setLifecycleContent(
            lifecycleOwner = viewLifecycleOwner,
            content = {
                NotificationFeedScreen(viewModel = viewModel, actions = this)
            }
        )
    }

    override fun onWatchfaceClicked(watchface: WatchfaceItem) {
        val intent = WatchfaceDetailActivity
            .createIntent(requireContext(), watchface.getId(), "Notifications")
            .apply {
                // The mode is passed as its enum name string.
                putExtra(
                    "MyWatchfacesModeExtra",
                    MyWatchfacesMode.ADD.toString()
                )
                putExtra("BottomNavBarclickOrigin", getString(R.string.bottom_nav_bar_notifications_title))
            }
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Uses the default showLoadingState, unlike onRetry.
        viewModel.scope.launch { viewModel.fetchNotificationFeed() }
    }

    override fun openSelfie(selfie: ParseLooks) {
        startActivity(LooksDetailActivity.createIntent(requireContext(), selfie.objectId))
    }

    override fun openUserProfile(user: ParseUser) {
        val intent = Intent(requireContext(), UserProfileActivity::class.java).apply {
            // Only the user's objectId is passed, not the ParseUser object.
            putExtra("ParseUserMetaIDExtra", user.objectId)
        }
        startActivity(intent)
    }

    override fun onRetry() {
        viewModel.scope.launch { viewModel.fetchNotificationFeed(showLoadingState = true) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the binding through its static inflate(LayoutInflater) method
        val inflateMethod = NotificationsFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        // The receiver is null because inflate is static; a return value of any other type makes
        // this cast throw ClassCastException.
        binding = inflateMethod.invoke(null, inflater) as NotificationsFragmentBinding
        return binding.root
    }
}
