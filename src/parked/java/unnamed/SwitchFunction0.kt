/*
 * Packs numbered zero-argument actions into one function object: kind picks the branch, and target
 * is cast to the type that branch needs. A target of the wrong type for its kind fails with a
 * ClassCastException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.ui.activities.LegacyWatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.ComposeWatchboxFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import com.ralvevan.facerrel.ui.userprofile.view.UserFollowsListActivity

class SwitchFunction0(val target: Any, val kind: Int) : () -> Any? {
  /**
   * Any kind outside 0 to 12 falls to else, which reads feedTypeState from a MemoryFeedStore.
   */
  override fun invoke(): Any? = when (kind) {
    // Yields Unit; requireActivity throws when the fragment is not attached.
    0 -> (target as HostFragment).requireActivity().finish()
    1 -> BatteryState.formatFahrenheit(
        (target as BatteryState).watchTemperature,
    )
    // Yields null when no view with this id is in the hierarchy.
    2 -> (target as View).findViewById<TextView>(2131362046)
    3 -> {
      val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://studio.example"),
      )
      (target as ComposeWatchboxFragment).startActivity(intent)
    }
    // Cancels the action, then reports true.
    4 -> {
      (target as PremiumHost).action.cancel()
      true
    }
    5 -> {
      val intent = (target as LegacyWatchfaceDetailActivity).intent
      // A null intent or a missing extra both throw rather than return null.
      intent?.getStringExtra("WatchfaceID")
          ?: throw IllegalArgumentException(
              "No watchface ID provided for Watchface detail activity",
          )
    }
    6 -> {
      (target as LooksDetailFragment).showRegistration()
      Unit
    }
    7 -> {
      val id = target as PolymorphicKSerializer
      // Builds a polymorphic descriptor and pairs it with the serializer's base class.
      val descriptor = SerialDescriptor(
        "kotlinx.serialization.Polymorphic", PromptSource.ListedPromptSource, arrayOf(),
        DisposeHandler(id, 8),
      )
      val baseClass = id.baseClass
      ContextDescriptor(descriptor, baseClass)
    }
    8 -> ViewModelStoreHelper.obtain(target as ViewModelStoreOwner)
    9 -> {
      (target as TopChartsFragment).viewModel.setTab(TopChartsViewModel.Tab.PREMIUM)
      Unit
    }
    10 -> (target as Animatable).currentValue()
    // The safe cast yields null when the view is absent or is not a RecyclerView.
    11 -> (target as UserFollowsListActivity).findViewById<View>(2131362575) as? RecyclerView
    12 -> {
      (target as WatchboxMyDesignsViewModel).refresh(false)
      Unit
    }
    else -> (target as MemoryFeedStore).feedTypeState
  }
}
