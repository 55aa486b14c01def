/*
 * Exposes a generated BitmapFont with its glyph size as one RxJava Disposable value.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import com.badlogic.gdx.graphics.g2d.BitmapFont

import io.reactivex.disposables.Disposable

interface BitmapFontInfo : Disposable {
    val bitmapFont: BitmapFont
    val glyphSize: Float
}
