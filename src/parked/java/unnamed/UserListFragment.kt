package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.core.parameter.parametersOf

class UserListFragment : Fragment(), ActivitySourceProvider {
    lateinit var binding: UserListBinding
    lateinit var viewModel: SelectTargetViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the host attaches the returned root itself.
        binding = UserListBinding.bind(inflater.inflate(R.layout.user_list, container, false))

        // Passed as a lambda, so the fragment arguments are read only when parameters are
        // requested.
        val parameters = { parametersOf(arguments) }
        viewModel = resolveViewModel(
            SelectTargetViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            parameters
        )

        // Runs in the view lifecycle scope, so observation is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchBlock {
            observeViewModel()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.userListComposeView.setLifecycleContent(viewLifecycleOwner) {
            UserList(
                viewModel = viewModel,
                onAddClicked = ::onAddClicked,
                onFollowUser = ::followUser,
                onUnfollowUser = ::unfollowUser,
                onLoginActionTriggered = ::onLoginActionTriggered
            )
        }
    }

    /**
     * Always returns a new empty list, whatever activity is passed.
     */
    override fun getActivities(activity: Activity): List<Activity> {
        return ArrayList()
    }
}
