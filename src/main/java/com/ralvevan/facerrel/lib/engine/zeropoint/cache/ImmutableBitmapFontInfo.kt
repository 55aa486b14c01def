package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import com.badlogic.gdx.graphics.g2d.BitmapFont

/**
 * An immutable BitmapFontInfo implementation that disposes of the internal BitmapFont when
 * disposed.
 */
class ImmutableBitmapFontInfo(override val bitmapFont: BitmapFont, override val glyphSize: Float) : BitmapFontInfo {

    /**
     * Disposable for the BitmapFont. See [GdxDisposable].
     */
    private val disposable = GdxDisposable(bitmapFont)

    /**
     * Reports the state of the wrapped BitmapFont's disposal.
     */
    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }

    /**
     * Releases the font. getBitmapFont() still returns the same, now disposed, instance
     * afterwards.
     */
    override fun dispose() {
        disposable.dispose()
    }
}
