/*
 * Shows the publish screen for one picked photo and wires its callbacks. Close finishes the host
 * activity, and publish passes the photo URI to the activity's view model. A finished publish
 * returns RESULT_OK. Choosing a watchface replaces this fragment with the watchface editor.
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.fragment.app.commit
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity

/** The new-Look screen inside AddLooksActivity, for the photo in its arguments. */
class AddLooksFragment : BaseFragment() {
    /**
     * Parsed on first use from the "fileUriExtra" argument. requireArguments throws if the
     * fragment has no arguments.
     */
    val imageUri: Lazy<Uri> = lazy { Uri.parse(requireArguments().getString("fileUriExtra")) }
    /**
     * The "fileTypeExtra" int indexes LooksFileType.entries, with 0 as the default, so an index
     * outside the entries throws.
     */
    val previewState: Lazy<LooksFileType> = lazy { LooksFileType.entries[requireArguments().getInt("fileTypeExtra", 0)] }

    @Composable
    override fun Content() {
        // The cast requires AddLooksActivity as host; any other activity throws
        // ClassCastException.
        val addLooksViewModel = (requireActivity() as AddLooksActivity).viewModel
        PublishLooksScreen(
            addLooksViewModel,
            imageUri.value,
            previewState.value,
            onClose = { requireActivity().finish() },
            onPublish = { addLooksViewModel.publish(imageUri.value) },
            onPublished = {
                requireActivity().setResult(android.app.Activity.RESULT_OK)
                requireActivity().finish()
            },
            onSelectWatchface = {
                val activity = requireActivity() as AddLooksActivity
                activity.supportFragmentManager.commit {
                    replace(activity.binding.fragmentContainer.id, WatchfaceEditorFragment(), "WatchfaceEditorFragment")
                }
            },
        )
    }
}
