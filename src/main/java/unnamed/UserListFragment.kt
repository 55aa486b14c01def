/*
 * Shows a Compose user list for the list id passed in the fragment arguments. onCreateView binds
 * the layout, builds the view model from that id and starts observing it. onViewCreated then hands
 * the view model and the click, follow, unfollow and login callbacks to the Compose root. Both
 * fields are set in onCreateView, so onViewCreated and the callbacks depend on that order.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class UserListFragment : Fragment(), ActivitySourceProvider {
    /**
     * Lateinit, so reading it before onCreateView runs throws.
     */
    lateinit var binding: UserListBinding
    lateinit var viewModel: UserListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserListBinding.bind(inflater.inflate(R.layout.user_list, container, false))

        // The list's id comes from the fragment arguments ("UserListIdKey"), where the activity put it.
        viewModel = getViewModel { parametersOf(requireArguments().getString("UserListIdKey")) }

        // Runs in the view's lifecycle scope, so observation stops when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            observeViewModel()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.userListComposeView.setContent {
            UserListRootView(
                viewModel = viewModel,
                onUserClicked = ::onUserClicked,
                onFollowUser = { userId -> viewLifecycleOwner.lifecycleScope.launch { followUser(viewModel, userId) } },
                onUnfollowUser = { userId -> viewLifecycleOwner.lifecycleScope.launch { unfollowUser(viewModel, userId) } },
                onLoginActionTriggered = ::onLoginActionTriggered
            )
        }
    }

    /** Opens the tapped user's profile. */
    private fun onUserClicked(userId: String) {
        // The target activity is named by a string, so a renamed class fails only at runtime.
        startActivity(
            Intent().setClassName(requireContext(), "com.ralvevan.facerrel.ui.activities.UserProfileActivity")
                .putExtra("ParseUserMetaIDExtra", userId)
        )
    }

    /** Opens the sign-in screen from the login-needed snackbar. */
    private fun onLoginActionTriggered() {
        startActivity(Intent().setClassName(requireContext(), "com.ralvevan.facerrel.ui.activities.AuthenticationActivity"))
    }

    /**
     * Always returns an empty list, so this fragment supplies no tab items.
     */
    override fun getTabItems(activity: Activity): List<Any?> {
        return ArrayList()
    }
}
