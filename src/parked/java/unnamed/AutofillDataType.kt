/*
 * Wraps an Android autofill type integer as a ContentDataType.
 */
package unnamed

inline class AndroidContentDataType(val androidAutofillType: Int) : ContentDataType {
    override fun toString(): String = "AndroidContentDataType(androidAutofillType=$androidAutofillType)"
}
