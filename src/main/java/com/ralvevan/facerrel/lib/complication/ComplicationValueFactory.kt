/*
 * Builds ComplicationValue instances either from live ComplicationData tied to a complication, or
 * from fixed short-text content with a drawable.
 */
package com.ralvevan.facerrel.lib.complication

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.wearable.complications.ComplicationData

import com.ralvevan.facerrel.lib.complication.immutable.ImmutableComplicationValue
import com.ralvevan.facerrel.lib.complication.immutable.PrebuiltComplicationValue

object ComplicationValueFactory {

    @JvmStatic
    fun from(context: Context, data: ComplicationData, complication: Complication) : ComplicationValue {
        // The third argument is true for every shape except SQUARE, including when the
        // complication has no metadata, because a null shape never equals SQUARE.
        return ImmutableComplicationValue(context, data, complication.metadata?.shape != ComplicationMetadata.Shape.SQUARE)
    }

    @JvmStatic
    fun from(text: String?, title: String?, @DrawableRes drawableID: Int) : ComplicationValue {
        return PrebuiltComplicationValue(ComplicationData.TYPE_SHORT_TEXT, text, title, drawableID)
    }

}
