/*
 * Turns text tags such as C3TEXT into strings taken from the current complications, and scans
 * scripts for complication tags. parse drops the C prefix, takes the leading digits as the
 * complication ID and the rest as the value name, then looks up that complication in the render
 * environment's manager. It formats the requested field for the given time. Missing input,
 * environment, manager or complication gives the empty result, except the range bounds, which fall
 * back to 0 and 1.
 */
package com.ralvevan.facerrel.lib.complication.interpreter

import android.support.wearable.complications.ComplicationData
import android.util.Log

import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment

object ComplicationTagInterpreter {
    const val TAG_PREFIX = "C"

    /**
     * Value-name suffixes matched after the complication ID digits in a tag.
     */
    const val VALUE_TYPE_VALUE = "VAL"
    const val VALUE_TYPE_VALUEMIN = "VALMIN"
    const val VALUE_TYPE_VALUEMAX = "VALMAX"
    const val VALUE_TYPE_VALUEMINISSET = "VALMINISSET"
    const val VALUE_TYPE_VALUEMAXISSET = "VALMAXISSET"
    const val VALUE_TYPE_TEXT = "TEXT"
    const val VALUE_TYPE_TEXTISSET = "TEXTISSET"
    const val VALUE_TYPE_TITLE = "TITLE"
    const val VALUE_TYPE_TITLEISSET = "TITLEISSET"
    const val VALUE_TYPE_ISSET = "VALISSET"
    const val VALUE_TYPE_IMAGEISSET = "IMAGEISSET"
    const val VALUE_TYPE_TYPE = "TYPE"
    const val VALUE_TYPE_IMAGESTYLE = "IMAGESTYLE"

    const val EMPTY_RESULT = ""

    /**
     * Fallback range bounds used when no value is available, giving a 0 to 1 range.
     */
    const val EMPTY_MIN_RESULT = "0"
    const val EMPTY_MAX_RESULT = "1"

    const val TYPE_RANGED_VALUE = "RANGED_VALUE"
    const val TYPE_SHORT_TEXT = "SHORT_TEXT"
    const val TYPE_LONG_TEXT = "LONG_TEXT"
    const val TYPE_SMALL_IMAGE = "SMALL_IMAGE"
    const val TYPE_LARGE_IMAGE = "LARGE_IMAGE"
    const val TYPE_ICON = "ICON"
    const val TYPE_EMPTY = "EMPTY"

    @JvmStatic
    fun parse(tag: String?, timeMillis: Long): String {
        if (tag == null || tag.isBlank()) {
            return EMPTY_RESULT
        }

        val env = RenderEnvironment.getInstance() ?: return EMPTY_RESULT
        val complicationManager = env.complicationManager ?: return EMPTY_RESULT

        // Upper-casing makes tags case-insensitive: " c12text " becomes C12TEXT, giving ID 12 and
        // value name TEXT.
        val trimmedTag = tag.trim().uppercase()
        if (!trimmedTag.startsWith(TAG_PREFIX)) {
            return EMPTY_RESULT
        }

        val complicationTag = trimmedTag.substring(TAG_PREFIX.length)
        // An empty digit run, as in CTEXT, makes toInt throw; the catch below turns that into the
        // empty result.
        val complicationID = complicationTag.takeWhile { it.isDigit() }
        val valueTag = complicationTag.dropWhile { it.isDigit() }

        try {
            val complication = complicationManager[complicationID.toInt()]

            // Unmatched value names fall to the else branch. The set checks return the strings
            // "true" or "false": TEXTISSET needs non-empty text, while TITLEISSET accepts any
            // non-null title, even an empty one.
            return when (valueTag) {
                VALUE_TYPE_VALUE -> complication?.value?.getValue(timeMillis) ?: EMPTY_RESULT
                VALUE_TYPE_VALUEMAX -> complication?.value?.getRangeMax(timeMillis) ?: EMPTY_MAX_RESULT
                VALUE_TYPE_VALUEMIN -> complication?.value?.getRangeMin(timeMillis) ?: EMPTY_MIN_RESULT
                VALUE_TYPE_TEXT -> complication?.value?.getText(timeMillis) ?: EMPTY_RESULT
                VALUE_TYPE_TITLE -> complication?.value?.getTitle(timeMillis) ?: EMPTY_RESULT
                VALUE_TYPE_ISSET -> (complication?.value != null).toString()
                VALUE_TYPE_TEXTISSET -> {
                    var textVal = complication?.value?.getText(timeMillis)
                    (textVal?.isNotEmpty() ?: false).toString()
                }
                VALUE_TYPE_TITLEISSET -> {
                    (complication?.value?.getTitle(timeMillis) != null).toString()
                }
                VALUE_TYPE_IMAGEISSET -> {
                    (complication?.value?.hasDrawable(timeMillis) ?: false).toString()
                }
                VALUE_TYPE_IMAGESTYLE -> complication?.value?.getImageStyle(timeMillis) ?: EMPTY_RESULT
                VALUE_TYPE_TYPE -> {
                    // The type is returned as a name such as SHORT_TEXT rather than the platform's
                    // integer constant.
                    val type = getTypeString(complication, timeMillis)
                    if (type == EMPTY_RESULT) {
                        Log.w(ComplicationTagInterpreter::class.java.simpleName, "Returned [] for Complication Tag [" + tag + "]")
                    }
                    type
                }
                else -> EMPTY_RESULT
            }
        } catch (ex: Throwable) {
            Log.w(ComplicationTagInterpreter::class.java.simpleName, "Encountered an Exception while parsing Complication Tag [" + tag + "]; [] will be returned.", ex)
            return EMPTY_RESULT
        }
    }

    private fun getTypeString(complication: Complication?, timeMillis: Long): String {
        // A missing complication or value, and any type not listed here, all map to EMPTY.
        return when (complication?.value?.getType(timeMillis)) {
            ComplicationData.TYPE_RANGED_VALUE -> TYPE_RANGED_VALUE
            ComplicationData.TYPE_SHORT_TEXT -> TYPE_SHORT_TEXT
            ComplicationData.TYPE_LONG_TEXT -> TYPE_LONG_TEXT
            ComplicationData.TYPE_SMALL_IMAGE -> TYPE_SMALL_IMAGE
            ComplicationData.TYPE_LARGE_IMAGE -> TYPE_LARGE_IMAGE
            ComplicationData.TYPE_ICON -> TYPE_ICON
            else -> TYPE_EMPTY
        }
    }

    @JvmStatic
    fun hasComplicationFeature(script: String): Boolean {
        // A plain substring check: any script containing #C counts, whether or not a valid tag
        // follows it.
        return script.contains("#C");
    }

    @JvmStatic
    fun findFirstComplicationID(script: String): Int {
        // Checks complications in the manager's order and returns the ID of the first one whose
        // #C<id>VAL# or #C<id>TYPE# tag appears; for example, #C2VAL# gives 2. Other value names
        // are not looked for here.
        RenderEnvironment.getInstance()?.complicationManager?.all?.let { complications ->
            complications.forEach { unknownComplication ->
                val directValueTag = "#" + TAG_PREFIX + unknownComplication.id + VALUE_TYPE_VALUE + "#"
                if (script.contains(directValueTag)) {
                    return unknownComplication.id
                }

                val directTypeTag = "#" + TAG_PREFIX + unknownComplication.id + VALUE_TYPE_TYPE + "#"
                if (script.contains(directTypeTag)) {
                    return unknownComplication.id
                }
            }
        }

        // Returned when no tag matches, or when there is no render environment or manager.
        return -1
    }

}
