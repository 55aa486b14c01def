/*
 * Wraps a libGDX Color together with the encoding it was built from. fromHex sends "#" strings
 * through Android's color parser and other strings through integer parsing, and both paths end in
 * fromIntARGB8888.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.badlogic.gdx.graphics.Color


data class GdxColorResource(
    val color: Color,
    override val type: ColorResource.Type
) : ColorResource {

    companion object {

        fun fromHex(hex: String): GdxColorResource? =
            Color().let {
                hex.run {
                    // Android's parseColor throws IllegalArgumentException on input it does not
                    // accept, so this branch can throw rather than return null.
                    if (startsWith("#") && !startsWith("-")) {
                        fromIntARGB8888(android.graphics.Color.parseColor(hex))

                    } else {
                        // Other text is read as a signed decimal int. For example, "-16777216" is
                        // 0xFF000000, which is opaque black, and non-numeric text yields null.
                        val int = toIntOrNull()

                        if (int != null) {
                            fromIntARGB8888(int)

                        } else {
                            null
                        }
                    }

                }
            }

        fun fromIntARGB8888(value: Int): GdxColorResource =
            Color()
                .also { Color.argb8888ToColor(it, value) }
                .let {
                    GdxColorResource(
                        color = it,
                        type = ColorResource.Type.ARGB8888
                    )
                }

        /**
         * This decoder reads alpha from the lowest byte, while the ARGB one reads it from the
         * highest, so one int gives two colors.
         */
        fun fromIntRGBA8888(value: Int): GdxColorResource =
            Color()
                .also { Color.rgba8888ToColor(it, value) }
                .let {
                    GdxColorResource(
                        color = it,
                        type = ColorResource.Type.RGBA8888
                    )
                }
    }
}
