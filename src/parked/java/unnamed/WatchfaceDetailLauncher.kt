/*
 * Opens the watchface detail screen for the selfie's watchface from the given fragment, passing
 * add mode and a navigation origin tag as intent extras.
 */
package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.WatchfaceImageFragment

class WatchfaceDetailLauncher(
    private val watchfaceHolder: DomainWristSelfie,
    private val fragment: LooksDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        // Create intent and launch activity
        val watchface = watchfaceHolder.watchface

        // requireContext needs the fragment to be attached when this runs.
        val intent: Intent = WatchfaceDetailActivity.IntentFactory.createIntent(fragment.requireContext(), watchface.id, "Looks Detail")
        intent.putExtra("MyWatchfacesModeExtra", WatchfaceImageFragment.ChangeKind.ADD.toString())
        intent.putExtra("BottomNavBarclickOrigin", fragment.getString(R.string.frm_tag_wfl))
        fragment.startActivity(intent)
    }
}
