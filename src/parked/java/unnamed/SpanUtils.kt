package unnamed

import android.os.LocaleList
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan

object SpanUtils {

    fun setColorSpan(s: Spannable, srcColor: Long, start: Int, end: Int) {
        // 16L is the value of an unspecified color
        if (srcColor == 16L) {
            return
        }
        val colorSpan = ForegroundColorSpan(ColorConversions.toArgb(srcColor))
        setSpan(s, colorSpan, start, end)
    }

    // Unit type 4294967296L is sp, 8589934592L is em
    fun setFontSizeSpan(
        s: Spannable,
        spFontSize: Long,
        density: ScreenDensity,
        start: Int,
        end: Int,
    ) {
        // Any other unit type, unspecified included, adds no span.
        when {
            ColorSpaceKind.matches(UnitValues.typeOf(spFontSize), 4294967296L) -> {
                setSpan(
                    s,
                    AbsoluteSizeSpan(MathUtils2.roundToInt(density.toPx(spFontSize)), false),
                    start,
                    end
                )
            }

            ColorSpaceKind.matches(UnitValues.typeOf(spFontSize), 8589934592L) -> {
                // An em value becomes a multiplier of the surrounding text size.
                setSpan(s, RelativeSizeSpan(UnitValues.valueOf(spFontSize)), start, end)
            }
        }
    }

    fun setLocaleSpan(spannable: Spannable, hintLocales: HintLocaleList?, start: Int, end: Int) {
        // A null list adds no span.
        if (hintLocales != null) {
            val androidLocales = hintLocales.locales.map {
                (it as HintLocale).locale
            }.toTypedArray()

            val localeList = LocaleList(*androidLocales)
            val localeSpan = LocaleSpan(localeList)
            setSpan(spannable, localeSpan, start, end)
        }
    }

    fun setSpan(spannable: Spannable, value: Any, start: Int, end: Int) {
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not extend the span.
        spannable.setSpan(value, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }



    /** Converts an unspecified, sp or em value to pixels; unspecified falls back to the font size */
    fun toPixels(sp: Long, fontSize: Float, density: ScreenDensity): Float = when {
        UnitValues.equal(sp, UnitValues.UNSPECIFIED) -> fontSize
        ColorSpaceKind.matches(UnitValues.typeOf(sp), 4294967296L) -> density.toPx(sp)
        ColorSpaceKind.matches(UnitValues.typeOf(sp), 8589934592L) -> fontSize * UnitValues.valueOf(sp)
        else -> Float.NaN
    }


    /** Converts an sp or em value to pixels, taking the font scale into account */
    fun toPixelsWithScale(sp: Long, fontSize: Float, density: ScreenDensity): Float {
        return when {
            ColorSpaceKind.matches(UnitValues.typeOf(sp), 4294967296L) -> {
                // If large font is enabled we need to convert the units from SP to px to em and then back to px.
                when {
                    // Above a 1.05 font scale, the sp value is taken relative to the font size in
                    // sp. If 48px maps to 24sp, then 16sp gives 16 / 24 * 48 = 32px.
                    density.fontScale() > 1.05 -> {
                        val anchor = density.toSp(fontSize)
                        UnitValues.valueOf(sp) / UnitValues.valueOf(anchor) * fontSize
                    }
                    else -> {
                        density.toPx(sp)
                    }
                }
            }
            ColorSpaceKind.matches(UnitValues.typeOf(sp), 8589934592L) -> {
                // 1.5em at a 20px font size gives 30px.
                UnitValues.valueOf(sp) * fontSize
            }
            else -> Float.NaN
        }
    }
}
