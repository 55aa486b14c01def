/*
 * Holds text, a selection range and a TextClassification as a value, with equality, hashing and
 * printing over those three fields.
 */
package unnamed

import android.view.textclassifier.TextClassification
import kotlin.jvm.internal.Intrinsics

class TextClassificationResult(val text: CharSequence, val selection: TextRange, val textClassification: TextClassification) {
    override fun equals(other: Any?): Boolean {
        // A reference to the same instance short-circuits all field comparisons.
        if (this === other) return true
        if (other is TextClassificationResult) {
            val that = other as TextClassificationResult
            // Intrinsics.areEqual compares by equals and accepts two nulls as equal.
            if (!Intrinsics.areEqual(this.text, that.text)) {
                return false
            } else if (this.selection != that.selection) {
                return false
            } else {
                return Intrinsics.areEqual(this.textClassification, that.textClassification)
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Mixes the three field hashes with multiplier 31, matching the fields equals compares.
        return (this.text.hashCode() * 31 + this.selection.hashCode()) * 31 + this.textClassification.hashCode()
    }

    override fun toString(): String {
        return "TextClassificationResult(text=" + this.text + ", selection=" + this.selection.toString() + ", textClassification=" + this.textClassification + ')'
    }
}
