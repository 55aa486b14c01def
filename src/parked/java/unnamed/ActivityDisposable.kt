/*
 * Undoes lifecycle wiring for photo state when disposed. It first hands the observer to scope.d,
 * then calls d(null) on the current resultState value if one is set. Last, unless the activity is
 * only being recreated, it resets all seven jobs and both flags through
 * AiPhotoHelper.resetPhotoState.
 */
package unnamed

import android.app.Activity

public class ActivityDisposable(
    @JvmField public val scope: zt1,
    @JvmField public val observer: PhotoLifecycleObserver,
    @JvmField public val activity: Activity?,
    @JvmField public val resultState: XO1<gh1?>,
    @JvmField public val configChangeFlag: XO1<Boolean>,
    @JvmField public val jobOne: n42,
    @JvmField public val jobTwo: n42,
    @JvmField public val jobThree: n42,
    @JvmField public val jobFour: n42,
    @JvmField public val jobFive: n42,
    @JvmField public val jobSix: n42,
    @JvmField public val jobSeven: n42,
    @JvmField public val finishFlag: XO1<Boolean>,
) : Ao0 {

    override fun dispose() {
        this.scope.d(this.observer)
        val jobValue = this.resultState.value
        if (jobValue != null) {
            jobValue.d(null)
        }
        val activity = this.activity
        // A configuration change keeps the state unless configChangeFlag is set.
        if (activity == null || !activity.isChangingConfigurations || this.configChangeFlag.value) {
            AiPhotoHelper.resetPhotoState(this.jobOne, this.jobTwo, this.jobThree, this.jobFour, this.jobFive, this.jobSix, this.jobSeven, this.finishFlag, this.configChangeFlag)
        }
    }
}
