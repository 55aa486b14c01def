/*
 * Converts each ThemeStyleOption to a libGDX Color via its target for targetID, or to null when
 * there is none. The base class gets a key built from watchfaceID and styleID, and get reads
 * latestValue.
 */
package unnamed

import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

class ThemeStyleColorMapper(watchfaceID: String, styleID: String, val targetID: String) :
    CachedRxValue<ThemeStyleOption, Color>(StyleCacheKey.create(watchfaceID, styleID)) {

    override fun transform(nextValue: ThemeStyleOption): Color? {
        val theme = nextValue.findTarget(targetID)
        return if (theme != null) theme.valueAsGdxColor else null
    }

    override fun get(): Color? {
        return this.latestValue.get()
    }
}
