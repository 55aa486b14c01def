/*
 * On click, opens the premium screen in standalone mode with the content ID "collection", using
 * the binder's context.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

class GoPremiumClickListener(
    private val binder: CollectionCardBinder,
) : View.OnClickListener {
    override fun onClick(
        view: View
    ) {
        // The binder's context is read when the click happens, not when the listener is built.
        val intent = GoPremiumActivity.Launcher.createIntent(
            context = binder.context,
            contentId = "collection",
            mode = GoPremiumFragment.Mode.STANDALONE
        )
        binder.context.startActivity(
            intent
        )
    }
}
