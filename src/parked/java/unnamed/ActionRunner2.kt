/*
 * Packs several unrelated actions into one no-argument function object, choosing the action by
 * kind and applying it to the target given at construction. Some branches return a value read from
 * target, such as a view, a page, a list, a flag or a packed offset. Others run only a side effect
 * and return Unit. Branch 7 uses reflection to check whether the window extensions FoldingFeature
 * class has the expected getters.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.TextView
import com.ralvevan.facerrel.App

class ActionRunner2(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // kind decides both how target is cast and what is done with it. If target is not the type
        // its branch expects, the cast throws ClassCastException. Any kind outside 0 to 9 takes
        // the last branch.
        when (kind) {
            0 -> {
                WorkRunner.run(target as WorkRunner.Job)
                return Unit
            }
            1 -> {
                return (target as View).findViewById<TextView>(2131362053)
            }
            2 -> {
                val viewModel = target as AiCreationViewModel2
                AppUtilities.launchCoroutineDefault(viewModel.scope, null, null, AiCreationLoadTask(viewModel, null), 3)
                return viewModel.result
            }
            3 -> {
                return (target as PagerHolder).currentPage()
            }
            4 -> {
                val center = (target as MagnifierHost).magnifierCenter
                return PackedOffset(center)
            }
            5 -> {
                // trigger is fixed to Loading, so isTriggered is always set to false before update
                // runs. The OneSignal trigger is then set to the string false to match.
                val trigger: SealedState = SealedState.Loading
                target as InAppMessageManager
                val tracker = App.getInstance().lifecycleTracker
                tracker.isTriggered = when (trigger) {
                    SealedState.Empty -> true
                    SealedState.Loading -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                tracker.update()
                OneSignalProvider.instance().inAppMessages.addTrigger("shouldShowCreatorMessage", "false")
                return Unit
            }
            6 -> {
                return (target as WatchfaceListViewModel).watchfaceList
            }
            7 -> {
                // Finds FoldingFeature through the loader by name. A missing class or getter
                // throws instead of making the branch return false.
                val classLoader = (target as WindowExtensionsLoader).classLoader
                val featureClass = classLoader.loadClass("androidx.window.extensions.layout.FoldingFeature")
                val getBounds = featureClass.getMethod("getBounds")
                val getType = featureClass.getMethod("getType")
                val getState = featureClass.getMethod("getState")
                val factory = ClassRefs.factory
                // The folding feature is usable only when all three getters are public and have the expected return types.
                val supported: Boolean
                if (CompatUtils.returnsType(getBounds, factory.classRef(Rect::class.java)) && CompatUtils.isPublicMethod(getBounds)
                        && CompatUtils.returnsType(getType, factory.classRef(Integer.TYPE)) && CompatUtils.isPublicMethod(getType)
                        && CompatUtils.returnsType(getState, factory.classRef(Integer.TYPE)) && CompatUtils.isPublicMethod(getState)) {
                    supported = true
                } else {
                    supported = false
                }

                return supported
            }
            8 -> {
                val pendingIntent = (target as RemoteAction).actionIntent
                // From API 34 the intent is sent with options built from
                // ActivityOptions.makeBasic, and a cancelled intent is only logged. Below that the
                // intent is sent without options.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        PlatformApi.sendPendingIntent(pendingIntent, ActivityOptionsHelper.configure(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e)
                    }
                } else {
                    pendingIntent.send()
                }

                return Unit
            }
            9 -> {
                // Returns true only when the animated progress is strictly above zero.
                return ((target as AnimatedValue.State).progress.value as Number).toFloat() > 0.0f
            }
            else -> {
                (target as SuggestionsNavigator).viewModel.refresh()
                return Unit
            }
        }
    }
}
