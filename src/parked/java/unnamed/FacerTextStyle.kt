/*
 * Pairs a font holder with a color int; equality compares both.
 */
package unnamed

data class FacerTextStyle(val textStyle: FontFamilyHolder, val color: Int)
