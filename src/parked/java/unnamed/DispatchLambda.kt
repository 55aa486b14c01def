/*
 * Runs one of eight no-argument callbacks chosen by caseIndex, with target and payload cast to
 * what that case needs. Most cases act for effect and return Unit. Cases 2, 4 and 5 return a value
 * instead: a RangeResult, a Boolean match against the wallet's pending purchase request, and a gg0
 * built from the context, an agent string and the controller's retained resource.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

// Several small callbacks merged into one class; caseIndex selects which one runs.
class DispatchLambda(val caseIndex: Int, val target: Any, val payload: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.caseIndex) {
            // The flag is cleared before the callback runs, so the callback already sees false.
            0 -> {
                (payload as XO1).value = false
                (target as AiCreationPhotoPickerActions).callback.invoke()
            }
            1 -> {
                val rp = target as FeaturedItem
                val s = rp.item.creator?.id
                val r = payload as StoreActions
                // Only a USER item with a creator id opens the creator; any other kind, or a
                // missing id, opens the item.
                if (rp.kind == FeaturedKind.USER && s != null) {
                    r.openCreator(s)
                } else {
                    r.openItem(rp.item)
                }
            }
            2 -> {
                val value = (target as il0).value as ScrollMetrics
                val rangeListState = payload as RangeListState
                val q = RangedMetrics(rangeListState.rangeHolder.state.value as IntRange, value)
                return RangeResult(rangeListState, value, q)
            }
            3 -> {
                val status = target as Dispatcher.DictationStatus
                // Nothing is reported when dictation is available.
                if (!status.isAvailable) {
                    Dispatcher.reportError(payload as Dispatcher, status.requestId, "ai_creation_dictation_unavailable", 4)
                }
            }
            4 -> {
                return ((target as TokenWalletActivity).walletState.uiState.flow.value as WalletUiState).purchaseRequest == payload as PurchaseRequest
            }
            5 -> {
                val context = target as Context
                var s: String? = "?"
                try {
                    val packageName = context.packageName
                    s = context.packageManager.getPackageInfo(packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    // The version stays "?" when the package info is unavailable.
                }
                // For versionName v and release r the string is "Facer/v (Linux;Android r)
                // ExoPlayerLib/2.4.0", and a null versionName shows as "Facer/null".
                return gg0(context, "Facer/" + s + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.4.0", (payload as VideoBackgroundController).retainedResource.value as Uf0)
            }
            6 -> {
                val activity = target as WatchfaceDetailActivity
                // Navigates only while the flow still holds this payload, and loadingState is
                // cleared only when it holds the same item too.
                if (activity.viewModel.loadingStateFlow.value == payload as AiPreviewItem) {
                    if (activity.viewModel.loadingState.value == payload) {
                        activity.viewModel.loadingState.value = null
                    }
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.action = "IntentNavigatable.NavigateAction"
                    intent.putExtra("NavigationTargetExtra", activity.getString(2131886925))
                    intent.addFlags(603979776)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Hands the watchface owner's id to the target callback.
                val id = (payload as WatchfaceFeed.WatchfaceItem).watchface.owner.id
                (target as Function1<String, Unit>).invoke(id)
            }
        }
        return Unit
    }
}
