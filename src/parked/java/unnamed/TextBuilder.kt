/*
 * Builds a text element from its fields. apply refuses when there is neither a text value nor
 * non-blank text. It then registers the cache and both inputs and creates a wrapped element if
 * hasWidth is set, or a plain one otherwise. Text, typeface and spacing are applied under the
 * element's lock before the element is published as the result.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface

class TextBuilder : ElementBuilder() {

	@JvmField var text: String? = null
	@JvmField var textValue: SparseDependencies? = null
	@JvmField var typefaceHolder: ConstantRef? = null
	@JvmField var typeface: Typeface? = null
	@JvmField var spacing: Float = 0f
	@JvmField var width: SizeDimension? = null
	@JvmField var size: SizeDimension? = null
	@JvmField var alignment: Paint.Align? = null
	@JvmField var cache: ColorRangeShape? = null
	@JvmField var hasWidth = false
	@JvmField var primary: PrimaryInput? = null
	@JvmField var secondary: SecondaryInput? = null

	override fun apply(): Boolean {
		// trim drops every char up to ' ', so text such as " \n" counts as blank and apply returns
		// false.
		if (textValue == null && (text == null || "" == text!!.trim { it <= ' ' })) {
			return false
		}

		if (cache == null) {
			cache = ColorRangeShape()
		}

		register(cache)
		register(primary)
		register(secondary)

		if (typefaceHolder == null) {
			// The holder is built once from typeface, which may be null.
			typefaceHolder = ConstantRef(typeface)
		}

		// The wrapped branch needs textValue, size, alignment and width to be non-null, or a
		// NullPointerException is thrown.
		val jFace = if (hasWidth) WrappedTextElement(
			textValue!!, typefaceHolder!!, size!!, alignment!!
		).also {
			val width = width!!
			it.width = width
			it.inputs.put(WrappedTextElement.WIDTH, width)
			width.invalidate()
		} else TextElement(
			textValue, typefaceHolder!!, size, alignment
		)

		val text = text
		if (text != null) {
			// Each field is set and followed by update inside the element's lock, so the change
			// and the refresh happen together.
			synchronized(jFace) {
				jFace.text = text
				jFace.update(jFace.state)
			}
		}

		val typeface = typeface
		if (typeface != null) {
			synchronized(jFace) {
				jFace.typeface = typeface
				jFace.update(jFace.state)
			}
		}

		val spacing = spacing
		synchronized(jFace) {
			jFace.spacing = spacing
			jFace.update(jFace.state)
		}

		setResult(jFace)
		register(jFace)

		return true
	}

}
