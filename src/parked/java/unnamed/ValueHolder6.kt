/*
 * Holds one payload, either a draw context or a JSON array, and exposes JSON list accessors and
 * canvas drawing helpers over it. The constructor used decides which methods work. The JSON
 * methods cast data to JSONArray and the drawing methods cast it to DrawContext, so a call from
 * the wrong group throws ClassCastException. The JSON accessors lock on the payload object, while
 * the drawing helpers take no lock. Packed Long values carry two floats, with x or width in the
 * high 32 bits and y or height in the low 32 bits.
 */
package unnamed

import org.json.JSONArray

class ValueHolder6 {
    val type: Int
    val data: Any

    constructor(arg: DrawContext) {
        this.type = 0
        this.data = arg
    }

    constructor(arg: JSONArray) {
        this.type = 2
        this.data = arg
    }

    /**
     * Parses text as a JSON array, so malformed input makes the JSONArray constructor throw
     * JSONException.
     */
    constructor(value: String) {
        this.type = 2
        val jsonArray = JSONArray(value)
        this.data = jsonArray
    }

    /**
     * Stores the type tag directly. A value of 2 starts an empty JSON array, and any other value
     * gets an empty HashMap as data.
     */
    constructor(value: Int) {
        this.type = value
        when(value) {
            2 -> {
                val jsonArray = JSONArray()
                this.data = jsonArray
            }
            else -> {
                this.data = HashMap<Any, Any>()
                HashMap<Any, Any>()
            }
        }
    }

    /**
     * optString returns an empty string, not null, for an index out of range.
     */
    fun getString(value: Int): String? {
        synchronized(this.data) {
            val data = this.data as JSONArray
            return data.optString(value)
        }
    }

    fun addString(value: String) {
        synchronized(this.data) {
            val data = this.data as JSONArray
            data.put(value)
        }
    }

    /**
     * Scans linearly, comparing each element's string form with value, and returns false for an
     * empty array. getString takes the same monitor again, which works because JVM locks are
     * reentrant.
     */
    fun containsString(value: String): Boolean {
        synchronized(this.data) {
            var z = false
            var i = 0
            while (true) {
                val data = this.data as JSONArray
                if (i >= data.length()) {
                    break
                } else if (getString(i) == value) {
                    z = true
                    break
                } else {
                    i++
                }
            }
            return z
        }
    }

    fun addItem(value: ModuleMessage) {
        synchronized(this.data) {
            val data = this.data as JSONArray
            data.put(value.json)
        }
    }

    /**
     * A missing or non-object entry yields an empty ModuleMessage instead of throwing.
     */
    fun getItem(index: Int): ModuleMessage {
        synchronized(this.data) {
            val data = this.data as JSONArray
            val optJSONObject = data.optJSONObject(index)
            return if (optJSONObject != null) ModuleMessage(optJSONObject) else ModuleMessage()
        }
    }

    /**
     * Copies under the lock, so no other locked method can add entries while the array is built.
     */
    fun getItems(): Array<ModuleMessage> {
        synchronized(this.data) {
            val data = this.data as JSONArray
            return Array(data.length()) { i -> getItem(i) }
        }
    }

    /**
     * Only type 2 prints the JSON text; every other type falls back to the default object string.
     */
    override fun toString(): String {
        when(this.type) {
            2 -> {
                synchronized(this.data) {
                    val data = this.data as JSONArray
                    return data.toString()
                }
            }
            else -> return super.toString()
        }
    }

    fun drawShape(shape: Shape) {
        val canvas = (this.data as DrawContext).canvas()
        canvas.draw(shape)
    }

    fun drawRectWithColor(left: Float, top: Float, right: Float, bottom: Float, color: Int) {
        val canvas = (this.data as DrawContext).canvas()
        canvas.drawRect(left, top, right, bottom, color)
    }

    /**
     * Shrinks the current size by the insets and moves the origin to (left, top). Example: a size
     * of 100 by 50 with left 10, top 5, right 20 and bottom 15 gives 100 - (20 + 10) = 70 by 50 -
     * (15 + 5) = 30.
     */
    fun setSizeFromBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = this.data as DrawContext
        val canvas = drawContext.canvas()
        val size = drawContext.size()
        val f = java.lang.Float.intBitsToFloat((size shr 32).toInt())
        val f2 = java.lang.Float.intBitsToFloat((size and 4294967295L).toInt())
        val f3 = f - (right + left)
        val f4 = f2 - (bottom + top)
        val j = (4294967295L and java.lang.Float.floatToRawIntBits(f4).toLong()) or (java.lang.Float.floatToRawIntBits(f3)
                .toLong() shl 32)
        // The negated comparisons also reject NaN, because NaN >= 0 is false.
        if (!(java.lang.Float.intBitsToFloat((j shr 32).toInt()) >= 0.0f) ||
                !(java.lang.Float.intBitsToFloat((4294967295L and j).toInt()) >= 0.0f)
        ) {
            ArgumentChecks.fail("Width and height must be greater than or equal to zero")
        }
        drawContext.setSize(j)
        canvas.translate(left, top)
    }

    /**
     * Translates to the center, rotates, then translates back, so the rotation pivots on center
     * rather than on the origin. Changing the order would move the pivot.
     */
    fun rotateAround(center: Long, degrees: Float) {
        val canvas = (this.data as DrawContext).canvas()
        val f = java.lang.Float.intBitsToFloat((center shr 32).toInt())
        val f2 = java.lang.Float.intBitsToFloat((center and 4294967295L).toInt())
        canvas.translate(f, f2)
        canvas.rotate(degrees)
        canvas.translate(-f, -f2)
    }

    /**
     * Uses the same translate, apply, translate-back order as rotateAround, scaling about center.
     */
    fun scaleAround(scaleX: Float, scaleY: Float, center: Long) {
        val canvas = (this.data as DrawContext).canvas()
        val f = java.lang.Float.intBitsToFloat((center shr 32).toInt())
        val f2 = java.lang.Float.intBitsToFloat((center and 4294967295L).toInt())
        canvas.translate(f, f2)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-f, -f2)
    }

    fun translate(left: Float, top: Float) {
        val canvas = (this.data as DrawContext).canvas()
        canvas.translate(left, top)
    }
}
