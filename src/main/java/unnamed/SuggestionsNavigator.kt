package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.ralvevan.facerrel.R

/** The host of the suggestions screen's steps; it starts with the face suggestions. */
class SuggestionsNavigator : Fragment(R.layout.fragment_suggestions_navigator) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated navigator finds its step restored by the fragment manager.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(R.id.suggestionsNavigatorContainer, WatchfaceSuggestionsFragment::class.java, null)
            }
        }
    }
}
