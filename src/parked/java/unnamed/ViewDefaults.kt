package unnamed

import android.view.ViewConfiguration

/**
 * The scroll friction is read once, when this file's class is loaded.
 */
val scrollFriction: Float = ViewConfiguration.getScrollFriction()

/**
 * Returns a DecaySpec kept in composition and rebuilt only when the screen density changes or
 * nothing is remembered yet.
 */
fun rememberDensityObserver(composer: UiComposer?): DecaySpec {
    val density = composer!!.consume(CompositionLocals.localDensity) as ScreenDensity
    val changed = composer.changed(density.density)
    var remembered = composer.rememberedValue()
    if (changed || remembered === UiComposer.Defaults.empty) {
        remembered = DecaySpecImpl(ClientHolder(density))
        composer.updateRememberedValue(remembered)
    }
    return remembered as DecaySpec
}
