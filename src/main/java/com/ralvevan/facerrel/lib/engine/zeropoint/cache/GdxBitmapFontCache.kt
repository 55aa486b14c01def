/*
 * Hands out font dependencies keyed by font file name and bucketed glyph size, then fills them
 * later, one font per update() call. A lookup either returns the existing dependency for a key or
 * registers a new one, creates a FreeTypeFontGenerator and queues a LoadContext; update() polls
 * that queue, builds the font through loadFont and passes the result to the dependency's
 * onLoadCompleted. Generators, dependencies, fonts and font infos all go into one
 * CompositeDisposable whose state is the cache's disposed state. After dispose(), lookups return
 * null and update() returns false.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.os.Build
import android.util.Log

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.PerformanceTimer

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayDeque
import java.util.Deque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.logging.Level

class GdxBitmapFontCache : Disposable {
    private val disposable = CompositeDisposable()
    /**
     * Entries are never removed, so a key keeps returning the same dependency before and after its
     * font loads.
     */
    private val resourceMap = ConcurrentHashMap<String, GdxBitmapFontCacheDependency>()
    /**
     * ConcurrentLinkedDeque is only used from API 21 (LOLLIPOP); older devices fall back to
     * ArrayDeque, which has no synchronisation of its own.
     */
    private val taskQueue: Deque<LoadContext> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ConcurrentLinkedDeque()
        else ArrayDeque()

    fun getBitmapFontDependency(
        fileHandle: FileHandle,
        size: Float,
        strokeWeight : Float,
        showStroke : Boolean
    ): Dependency<BitmapFontInfo>? {
        return getFontDependency(fileHandle, size, strokeWeight, showStroke)
    }

    private fun getFontDependency(
        fileHandle: FileHandle,
        size: Float,
        strokeWeight : Float,
        showStroke : Boolean
    ): Dependency<BitmapFontInfo>? {
        if (!this.isDisposed) {
            val adjustedSize = getGlyphSize(size)
            // Only the file name and the bucketed size form the key: "title.ttf" at size 50
            // buckets to 40 and becomes "title_40", so strokeWeight and showStroke never tell
            // entries apart and later requests share the first request's dependency.
            val rendererKey = "${fileHandle.nameWithoutExtension()}_${adjustedSize.toInt()}"

            return resourceMap[rendererKey] ?: run {
                val dep = GdxBitmapFontCacheDependency()
                // putIfAbsent settles races: if another thread stored a dependency first, that one
                // is returned and the local dep is dropped before any generator or task is made,
                // so each key is queued once.
                resourceMap.putIfAbsent(rendererKey, dep) ?: dep.also {
                    // The generator stays open after its font loads, because it is only disposed
                    // with the composite when the cache is disposed.
                    val fontGen = FreeTypeFontGenerator(fileHandle)
                    taskQueue.offer(
                        LoadContext(
                            rendererKey,
                            fontGen,
                            adjustedSize,
                            strokeWeight,
                            showStroke
                        )
                    )
                    disposable.add(GdxDisposable(fontGen))
                    disposable.add(dep)
                }
            }
        } else {
            return null
        }
    }

    internal fun loadFont(loadContext: LoadContext, shouldLoadIncrementally : Boolean = true): BitmapFontInfo {
        val fontGenerator: FreeTypeFontGenerator = loadContext.generator
        val adjustedSize: Float = loadContext.glyphSize

        val freeTypeFontParameter =
            FreeTypeFontGenerator.FreeTypeFontParameter().apply {
                flip = true
                size = adjustedSize.toInt()
                hinting = FreeTypeFontGenerator.Hinting.Medium
                gamma = 1f
                // Sizes under 34 render three times, so the 16, 21 and 28 buckets use 3 and the
                // 40, 80 and 100 buckets use 1.
                renderCount = if(adjustedSize < 34f) 3 else 1
                // In incremental mode only "a" is rendered up front and libGDX's incremental
                // generation adds other glyphs as text needs them; otherwise the parameter's
                // default character set is rendered in full.
                if(shouldLoadIncrementally){
                    val sb: StringBuilder = StringBuilder()
                    sb.append("a")
                    characters = sb.toString()
                    incremental = true
                } else {
                    incremental = false
                }
                genMipMaps = false
                magFilter = Texture.TextureFilter.Linear
                minFilter = Texture.TextureFilter.Linear
                (adjustedSize * .20f).toInt().let { padTop = it; padLeft = it; padBottom = it; padRight = it }
                // These values scale with the size and truncate toward zero: at 40 the padding is
                // 8 on every side, spaceX is -6 and borderWidth is 6.0, drawn in a fully
                // transparent colour.
                spaceX = (-adjustedSize * .15f).toInt()
                borderColor = Color(Color.CLEAR)
                borderWidth = adjustedSize * .15F
                color = Color(Color.WHITE)
            }

        val bitmapFont = fontGenerator.generateFont(freeTypeFontParameter)
        disposable.add(
            GdxDisposable(bitmapFont)
        )
        return ImmutableBitmapFontInfo(
            bitmapFont = bitmapFont,
            glyphSize = adjustedSize
        )
    }

    /**
     * Loads at most one queued font per call and returns whether the queue is empty afterwards, so
     * the call that loads the last pending font already returns true.
     */
    fun update(shouldLoadIncrementally : Boolean = true): Boolean {
        if (!isDisposed) {
            val loadContext = taskQueue.pollFirst()

            if(loadContext != null){
                val perfTimer =
                    PerformanceTimer("Font Load [${loadContext.lookupKey}]")
                perfTimer.start()

                val dependency = resourceMap[loadContext.lookupKey]

                dependency?.let {
                    KotlinUtil.safeCallback(it) {
                        val loadedBitmap = loadFont(loadContext, shouldLoadIncrementally)

                        // The font itself was added in loadFont and its info is added here, so
                        // both are disposed with the cache.
                        disposable.add(loadedBitmap)
                        it.onLoadCompleted(loadedBitmap)
                    }
                }

                perfTimer.logEvent("Load Completed.")
                perfTimer.report(Level.INFO)
            }

            return taskQueue.isEmpty()
        }

        return false
    }


    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }

    override fun dispose() {
        // Drops tasks that will now never run, then disposes the composite that owns
        // fonts, dependencies and generators.
        taskQueue.clear()
        disposable.dispose()

        Log.d(GdxBitmapFontCache::class.java.simpleName, "GdxBitmapFontCache was disposed!")
    }

    /**
     * Carries one queued load: the map key, the key's own generator and the bucketed size.
     */
    internal data class LoadContext(
        val lookupKey: String,
        val generator: FreeTypeFontGenerator, val glyphSize: Float, val strokeWeight : Float, val showStroke : Boolean)

    companion object {
        const val DEFAULT_FONT_SIZE = 40.0f
        const val LARGE_FONT_SIZE = 100.0f
        const val LARGE_TEXT_THRESHOLD = LARGE_FONT_SIZE
        const val MEDIUM_LARGE_FONT_SIZE = 80.0f
        const val MEDIUM_LARGE_TEXT_THRESHOLD = 60.0f
        const val MEDIUM_SMALL_FONT_SIZE = 28.0f
        /**
         * These thresholds work out to 34, 25 and 17 for the medium-small, small and micro
         * buckets.
         */
        const val MEDIUM_SMALL_TEXT_THRESHOLD = DEFAULT_FONT_SIZE - 6
        const val SMALL_FONT_SIZE = 21.0f
        const val SMALL_TEXT_THRESHOLD = DEFAULT_FONT_SIZE - 15
        const val MICRO_FONT_SIZE = 16.0f
        const val MICRO_TEXT_THRESHOLD = DEFAULT_FONT_SIZE - 23

        // Maps a requested text size onto one of the fixed glyph sizes.
        fun getGlyphSize(size: Float): Float {
            // Ranges overlap at their ends and the first match wins: 100 gives 80, 60 gives 80, 34
            // gives 40, 25 gives 28, 17 gives 21 and 5 gives 16, while anything below 1, including
            // 0, negatives and NaN, falls to else and gives 80.
            return when {
                size > LARGE_TEXT_THRESHOLD -> LARGE_FONT_SIZE
                size in MEDIUM_LARGE_TEXT_THRESHOLD..LARGE_TEXT_THRESHOLD -> MEDIUM_LARGE_FONT_SIZE
                size in MEDIUM_SMALL_TEXT_THRESHOLD..MEDIUM_LARGE_TEXT_THRESHOLD -> DEFAULT_FONT_SIZE
                size in SMALL_TEXT_THRESHOLD..MEDIUM_SMALL_TEXT_THRESHOLD -> MEDIUM_SMALL_FONT_SIZE
                size in MICRO_TEXT_THRESHOLD..SMALL_TEXT_THRESHOLD -> SMALL_FONT_SIZE
                size in 1.0f..MICRO_TEXT_THRESHOLD -> MICRO_FONT_SIZE
                else -> MEDIUM_LARGE_FONT_SIZE
            }
        }
    }
}
