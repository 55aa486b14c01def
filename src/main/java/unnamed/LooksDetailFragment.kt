package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The fragment that is shown to the user when they view details about a wrist selfie Look.
 */
class LooksDetailFragment : BaseFragment(), LooksDetailCallbacks {
    /**
     * The [LooksDetailViewModel] instance associated with this view, resolved with the parameters
     * supplied by [ParametersFactory].
     */
    private val viewModel: LooksDetailViewModel by viewModel(parameters = { parametersOf(requireArguments().getString("lookIdExtra")) })

    /**
     * A lazily created value whose initializer is supplied by [ValueFactory].
     */
    private val recyclerViewScreen by lazy { "looks_detail_view" }

    /**
     * Whenever this fragment is attached to the [ComponentToolbarActivity], we use it to ensure
     * that the toolbar is visible when the Looks fragment is displayed.
     */
    override fun onResume() {
        // Call super first so the fragment is fully resumed before the host's toolbar is touched.
        super.onResume()

        // Only a ComponentToolbarActivity host has a toolbar to show; other hosts are left
        // unchanged.
        if (activity is ComponentToolbarActivity) {
            (activity as ComponentToolbarActivity).showToolbar()
        }
    }

    /**
     * Tells the view model that the fragment's view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent once per view creation, so a recreated view sends it again.
        viewModel.eventHandler.handle(LooksDetailEvent.VIEW_CREATED)
    }

    /**
     * Throws IllegalArgumentException when the arguments lack "lookIdExtra", so callers must
     * always set it. remember(this) keeps one ScreenCallback across recompositions until the
     * fragment instance changes.
     */
    @Composable
    override fun Content() {
        // Display a [LooksDetailScreen] for the Look whose ID was passed in the fragment's arguments.
        LooksDetailScreen(
            viewModel,
            arguments?.getString("lookIdExtra")
                ?: throw IllegalArgumentException("No Look ID provided for Looks detail activity"),
            this,
            remember(this) { LooksDetailActions(::shareSelfie, ::deleteSelfie, ::setWristSelfie, ::openUserProfile) }
        )
    }

    /**
     * Enable the user to delete their selfie associated with the selfie's [selfieId].
     */
    fun deleteSelfie(selfieId: String) {
        val model = viewModel
        // Launched in the view model's coroutine scope, not the fragment's, so this call returns
        // before the delete finishes.
        model.coroutineScope.launch { model.deleteSelfie(selfieId) }
    }

    /**
     * Open the default share option list to facilitate sharing a user's wrist selfie.
     */
    fun shareSelfie(selfie: ParseLooks) {
        // Link to the Look's page, built from its object id.
        val link = "https://www.looks-share.example/looks/" + selfie.objectId
        // Initialize the default share action so the user can send the Look wherever they wish.
        startActivity(Intent.createChooser(Intent().apply {
            // ACTION_SEND with a text/plain type and EXTRA_TEXT makes the chooser offer targets
            // that accept plain text.
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }, "Share your Look"))
    }

    /**
     * Run the view model's wrist selfie task for the selfie with the given [selfieId].
     */
    fun setWristSelfie(selfieId: String) {
        val model = viewModel
        // Same launch pattern as deleteSelfie: the task runs in the view model's scope and this
        // call returns at once.
        model.coroutineScope.launch { model.setWristSelfie(selfieId) }
    }

    /**
     * Show the registration process to the user.
     */
    override fun showRegistration() {
        // REGISTER mode opens the authentication screen on registration rather than sign-in.
        startActivity(AuthenticationActivity.Launcher.createIntent(
            requireContext(),
            AuthenticationMode.REGISTER
        ))
    }

    /**
     * Open the [UserProfileActivity] after bundling up the selfie owner's [userId] as an extra.
     *
     * @param userId A [String] that indicates the object ID of the user whose profile should be
     * displayed by the activity.
     */
    fun openUserProfile(userId: String) {
        startActivity(
            Intent(requireContext(), UserProfileActivity::class.java).apply {
                // Any code that reads this user ID must use the same "ParseUserMetaIDExtra" key
                // string.
                putExtra(
                    "ParseUserMetaIDExtra",
                    userId
                )
            }
        )
    }
}
