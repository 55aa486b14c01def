/*
 * Collects the go-premium screen's views into one holder by looking up each id under a root that
 * is already inflated. bind does no inflating, so the caller supplies the view. The properties are
 * read-only, and each lookup searches the whole subtree under the given root.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.ralvevan.facerrel.R

/** The views of the go-premium screen (layout go_premium). */
class GoPremiumBinding private constructor(
    val root: View,
    val featuresLayout: ViewGroup,
    val monthlyButton: Button,
    val yearlyButton: Button,
    val restoreButton: Button,
    val groupUpgrades: View,
    val txtUpgrade: TextView,
    val txtMonthlyDiscount: TextView,
    val txtYearlyDiscount: TextView,
    val progressBar: ProgressBar,
    val shareLink: TextView,
    val termsText: TextView,
) {
    companion object {
        /**
         * JvmStatic lets Java callers write GoPremiumBinding.bind(view) without going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View): GoPremiumBinding = GoPremiumBinding(
            view,
            view.findViewById(R.id.featuresLayout),
            view.findViewById(R.id.monthlyButton),
            view.findViewById(R.id.yearlyButton),
            view.findViewById(R.id.restoreButton),
            view.findViewById(R.id.groupUpgrades),
            view.findViewById(R.id.txtUpgrade),
            view.findViewById(R.id.txtMonthlyDiscount),
            view.findViewById(R.id.txtYearlyDiscount),
            view.findViewById(R.id.progressBar),
            view.findViewById(R.id.shareLink),
            view.findViewById(R.id.termsText),
        )
    }
}
