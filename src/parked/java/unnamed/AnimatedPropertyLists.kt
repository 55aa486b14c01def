/*
 * Sorts a list of ColorFilterValue entries into per-kind lists once, at construction, by testing
 * what each entry's getColorFilter() returns. Each list is a fresh ArrayList filled in input
 * order. The input list is not kept, so later changes to it are not seen. Three lists gain
 * entries: non-null values, Array values and CharSequence values. One entry can sit in several
 * lists at once. An empty input leaves every list empty.
 */
package unnamed

class AnimatedPropertyLists(properties: List<ColorFilterValue<*>>) {
    val intProperties: ArrayList<ColorFilterValue<*>>
    val pointFProperties: ArrayList<ColorFilterValue<*>>
    val floatProperties: ArrayList<ColorFilterValue<*>>
    val scaleProperties: ArrayList<ColorFilterValue<*>>
    val colorFilterProperties: ArrayList<ColorFilterValue<*>>
    val intArrayProperties: ArrayList<ColorFilterValue<*>>
    val typefaceProperties: ArrayList<ColorFilterValue<*>>
    val bitmapProperties: ArrayList<ColorFilterValue<*>>
    val charSequenceProperties: ArrayList<ColorFilterValue<*>>
    val pathProperties: ArrayList<ColorFilterValue<*>>

    init {
        // Lists whose loop only reads the value stay empty
        val intList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.intProperties = intList
        val pointFList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.pointFProperties = pointFList
        val floatList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.floatProperties = floatList
        val scaleList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.scaleProperties = scaleList
        val colorFilterList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            // Any non-null value qualifies, so every entry in intArrayProperties or
            // charSequenceProperties is also here; for an input of [a string, null, an Array] this
            // list holds the first and third entries.
            if (property.getColorFilter() != null) {
                colorFilterList.add(property)
            }
        }
        this.colorFilterProperties = colorFilterList
        val intArrayList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            // Kotlin's Array<*> check matches object arrays only, so a primitive array such as
            // IntArray fails it, as does null.
            if (property.getColorFilter() is Array<*>) {
                intArrayList.add(property)
            }
        }
        this.intArrayProperties = intArrayList
        val typefaceList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.typefaceProperties = typefaceList
        val bitmapList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.bitmapProperties = bitmapList
        val charSequenceList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            // Strings, StringBuilders and any other CharSequence match; null never does.
            if (property.getColorFilter() is CharSequence) {
                charSequenceList.add(property)
            }
        }
        this.charSequenceProperties = charSequenceList
        val pathList = ArrayList<ColorFilterValue<*>>()
        for (property in properties) {
            property.getColorFilter()
        }
        this.pathProperties = pathList
    }
}
