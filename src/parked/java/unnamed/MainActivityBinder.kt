package unnamed

import com.ralvevan.facerrel.ui.activities.MainActivity

class MainActivityBinder(val mainViewModel: MainViewModel, val activity: MainActivity) {
    /**
     * Built once from the activity when the binder is constructed.
     */
    val helper = LookStoryShare(activity)
}
