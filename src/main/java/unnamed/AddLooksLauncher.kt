package unnamed

import android.content.Intent
import android.net.Uri
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity

class AddLooksLauncher(val fragment: LooksFeedRootFragment) :
    (Uri, LooksFileType) -> Unit {
    override fun invoke(uri: Uri, fileType: LooksFileType) {
        fragment.startActivity(
            Intent(fragment.requireContext(), AddLooksActivity::class.java).apply {
                putExtra("fileUriExtra", uri.toString())
                // Sends the LooksFileType ordinal, so reordering LooksFileType constants changes which type
                // the receiving activity reads.
                putExtra("fileTypeExtra", fileType.ordinal)
            }
        )
    }
}
