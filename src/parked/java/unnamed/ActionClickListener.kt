/*
 * Handles one of two clicks, chosen by type. Type 0 opens the premium upgrade screen for the
 * collection entry point from a CollectionPremiumPrompt's context. Any other value opens a help
 * web page through an ACTION_VIEW intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/**
 * target must match type: a CollectionPremiumPrompt for 0 and a Context otherwise, or the cast
 * throws ClassCastException.
 */
class ActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val prompt = target as CollectionPremiumPrompt
                val context = prompt.context
                val intent = GoPremiumActivity.Launcher.createIntent(
                    context,
                    "collection",
                    GoPremiumFragment.PresentationMode.STANDALONE,
                )
                prompt.context.startActivity(intent)
            }
            else -> {
                (target as Context).startActivity(
                    Intent("android.intent.action.VIEW")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("https://help.dialshop.example/hc/en-us/articles/13741934128411-Why-are-some-watch-faces-are-marked-as-unavailable-to-sync")),
                )
            }
        }
    }
}
