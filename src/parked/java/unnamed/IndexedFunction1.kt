/*
 * Bundles many unrelated one-argument functions into one callable type: the caseIndex fixed at
 * construction picks the branch that invoke runs, and each branch casts its argument to the type
 * it expects. Callers must pair each index with the matching argument type, since a wrong type
 * fails the cast with ClassCastException. Indexes outside 0 to 18 fall to the last branch, which
 * expects an Int.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.util.Log

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * caseIndex is not checked when the object is built; it is only read on each invoke.
 */
class IndexedFunction1(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
    when (caseIndex) {
        0 -> FailureResults.unwrap(p1 as FailureResult)
        // The argument must be a Context; a Context that is not a ContextWrapper yields null
        // rather than a base context.
        1 -> (p1 as Context as? ContextWrapper)?.let { obj: ContextWrapper -> obj.getBaseContext() }
        2 -> {
            // Only checks that the argument is a Long; the value is dropped and Unit returned.
            p1 as Long
            Unit
        }
        3 -> {
            // Logs the Throwable under the activity's tag and returns Unit.
            Log.e(BottomNavBarActivity.TAG, "Error receiving internal notification: ", p1 as Throwable)
            Unit
        }
        // Takes the pair's second element, reads its ValueState value and casts that to String.
        4 -> ((p1 as Pair<*, *>).component2() as ValueState).value as String
        // Returns the element only when it is a CoroutineDispatcher, otherwise null.
        5 -> (p1 as CoroutineContext.Element) as? CoroutineDispatcher
        6 -> (p1 as WrappedValue).wrapper.value
        7 -> {
            // The FailureResult is only cast; the result is the current StyleDefaults values,
            // whatever the argument holds.
            p1 as FailureResult
            StyleDefaults.Values.current
        }
        8 -> {
            // For an entry k to v the result is k as QuotedStrings.represent writes it, a colon,
            // then v's string form, where a null value prints as null.
            val entry = p1 as Map.Entry<String?, JsonPolymorphicBase?>
            val sb = StringBuilder()
            QuotedStrings.represent(entry.key, sb)
            sb.append(':')
            sb.append(entry.value)
            sb.toString()
        }
        9 -> {
            // Takes and releases the Lockable's monitor with an empty body, so it waits until no
            // other thread holds that lock, then returns null.
            synchronized(p1 as Lockable) {}
            null
        }
        10 -> {
            (p1 as SemanticsBuilder).set(SemanticsKeys.progressRange, ProgressRange.indeterminate)
            Unit
        }
        11 -> {
            TextDecorationAttr(p1 as Int)
        }
        // A saved false restores the unspecified value; otherwise the list holds the amount at
        // index 0 and a saved unit type at index 1, both required non-null, and pack combines the
        // type's value with the amount.
        12 -> if (p1 == false) ColorUtils(ColorUtils.unspecified) else {
            val list = p1 as List<Any?>
            val amount = (list[0] as Float?)!!
            val typeValue = list[1]
            val type = if (typeValue != null) Savers.unitTypeSaver.restore(typeValue) as UnitType else null
            ColorUtils(ConstantsUtils.pack(type!!.value, amount))
        }

        13 -> {
            // Restores a span style from its saved list form; index 5 is not saved.
            val entryList = p1 as List<Any?>
            // Entries 0, 1, 7 and 11 must be non-null or the !! below throws; for both colors a
            // saved false means unspecified and any other value is an ARGB Int.
            val colorValue = entryList[0]
            val color = if (colorValue != null) {
                if (colorValue == false) Color2(Color2.unspecified) else Color2(ColorConversions.fromArgb(colorValue as Int))
            } else null
            val colorLong = color!!.value

            val textUnitRestore = Savers.textUnitSaver.restore
            val fontSizeValue = entryList[1]
            val fontSize = if (fontSizeValue != null) textUnitRestore(fontSizeValue) as ColorUtils else null
            val fontSizeLong = fontSize!!.value

            val fontFamilyRefValue = entryList[2]
            // For each optional attribute, both null and false restore as null; any other value
            // goes through its matching saver.
            val fontFamilyRef = if (fontFamilyRefValue == false || fontFamilyRefValue == null) null
                else (Savers.fontFamilyRefSaver.restore as (Any) -> Any?)(fontFamilyRefValue) as FontFamilyRef

            val fontStyleValue = entryList[3]
            val fontStyleAttr = if (fontStyleValue == false || fontStyleValue == null) null
                else (Savers.fontStyleSaver.restore as (Any) -> Any?)(fontStyleValue) as FontStyleAttr

            val fontWeightValue = entryList[4]
            val fontWeightAttr = if (fontWeightValue == false || fontWeightValue == null) null
                else (Savers.fontWeightSaver.restore as (Any) -> Any?)(fontWeightValue) as FontWeightAttr

            // Index 6 is the font feature settings string, taken as is and possibly null.
            val stringValue = entryList[6] as String?

            val letterSpacingValue = entryList[7]
            val letterSpacing = if (letterSpacingValue != null) textUnitRestore(letterSpacingValue) as ColorUtils else null
            val letterSpacingLong = letterSpacing!!.value

            val baselineShiftValue = entryList[8]
            val baselineShift = if (baselineShiftValue == false || baselineShiftValue == null) null
                else (Savers.baselineShiftSaver.restore as (Any) -> Any?)(baselineShiftValue) as BaselineShiftAttr

            val textTransformValue = entryList[9]
            val textTransform = if (textTransformValue == false || textTransformValue == null) null
                else (Savers.textTransformSaver.restore as (Any) -> Any?)(textTransformValue) as TextTransformAttr

            val localeListValue = entryList[10]
            val localeList = if (localeListValue == false || localeListValue == null) null
                else (Savers.localeListSaver.restore as (Any) -> Any?)(localeListValue) as LocaleListAttr

            val backgroundValue = entryList[11]
            val background = if (backgroundValue != null) {
                if (backgroundValue == false) Color2(Color2.unspecified) else Color2(ColorConversions.fromArgb(backgroundValue as Int))
            } else null
            val backgroundLong = background!!.value

            val textDecorationValue = entryList[12]
            val textDecoration = if (textDecorationValue == false || textDecorationValue == null) null
                else (Savers.textDecorationSaver.restore as (Any) -> Any?)(textDecorationValue) as TextDecorationAttr

            val shadowValue = entryList[13]
            val shadow = if (shadowValue == false || shadowValue == null) null
                else (Savers.shadowSaver.restore as (Any) -> Any?)(shadowValue) as ShadowAttr

            SpanStyleAttr(
                color = colorLong,
                fontSize = fontSizeLong,
                fontFamilyRef = fontFamilyRef,
                fontStyle = fontStyleAttr,
                fontWeight = fontWeightAttr,
                fontFeatureSettings = stringValue,
                letterSpacing = letterSpacingLong,
                baselineShift = baselineShift,
                textTransform = textTransform,
                localeList = localeList,
                background = backgroundLong,
                textDecoration = textDecoration,
                shadow = shadow
            )
        }
        14 -> (p1 as IdentifiedItem).id
        15 -> FailureResults.unwrap(p1 as FailureResult)
        16 -> {
            p1 as SemanticsBuilder
            Unit
        }
        17 -> UserAppStateValue.StringValue.StringValueVariant4("lastLookPostedTime", p1 as String)
        18 -> FloatValue((p1 as Int).toFloat())
        else -> {
            // Every index not listed above lands here and only checks that the argument is an Int.
            p1 as Int
            Unit
        }
    }

}
