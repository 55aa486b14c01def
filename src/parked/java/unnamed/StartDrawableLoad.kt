/*
 * Launches a drawable load on the owner's scope with the immediate main dispatcher, but only if
 * the owner's current request still matches the target. The state check fails if a load job
 * already exists.
 */
package unnamed

import android.graphics.drawable.Drawable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class StartDrawableLoad(
    private val owner: DrawableLoadHost,
    private val target: DrawableTarget<Drawable>
) : () -> Unit {
    override fun invoke() {
        if (owner.requestBuilder == target) {
            StateChecks.check("", owner.loadJob == null)
            owner.loadJob = (owner.loadScope() + Dispatchers.Main.immediate).launch {
                owner.loadDrawable(target)
            }
        }
    }
}
