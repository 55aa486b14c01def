/*
 * Creates a mutable Bitmap of the given size with the config from ta.b(configId) and returns it
 * wrapped in sa. The android.graphics.ColorSpace comes from a uU2 value: sixteen MU constants map
 * to named platform color spaces, two more map through EU.a() and FU.a() on SDK 34 and above, any
 * other non-null value is rebuilt as a ColorSpace.Rgb from its own fields, and null falls back to
 * sRGB.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build

object ColorSpaceBitmaps {
    public fun createBitmap(width: Int, height: Int, configId: Int): sa {
        val colorSpace: uU2? = MU.e
        val config = ta.b(configId)
        val sdk = Build.VERSION.SDK_INT
        // Branches are checked in order with equals(), so the first matching MU constant decides
        // the color space.
        val bmp = when {
            colorSpace == MU.e -> ColorSpace.get(ColorSpace.Named.SRGB)
            colorSpace == MU.q -> ColorSpace.get(ColorSpace.Named.ACES)
            colorSpace == MU.r -> ColorSpace.get(ColorSpace.Named.ACESCG)
            colorSpace == MU.o -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            colorSpace == MU.j -> ColorSpace.get(ColorSpace.Named.BT2020)
            colorSpace == MU.i -> ColorSpace.get(ColorSpace.Named.BT709)
            colorSpace == MU.t -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            colorSpace == MU.s -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            colorSpace == MU.k -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            colorSpace == MU.l -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            colorSpace == MU.g -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            colorSpace == MU.h -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            colorSpace == MU.f -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            colorSpace == MU.m -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            colorSpace == MU.p -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            colorSpace == MU.n -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            else -> {
                var newReturn: ColorSpace? = null
                // EU.a() and FU.a() are only used from SDK 34; below that, MU.v and MU.w fall
                // through to the field-by-field rebuild.
                if (sdk >= 34) {
                    if (colorSpace == MU.v) newReturn = ColorSpace.get(EU.a())
                    if (colorSpace == MU.w) newReturn = ColorSpace.get(FU.a())
                }
                // A match from the SDK 34 checks wins; otherwise a non-null value is converted
                // from its name, primaries and white point.
                newReturn ?: if (colorSpace != null) {
                    val wp = colorSpace.d_3.a()
                    val tf = colorSpace.g
                    // Arguments go in as b, c, d, e, f, g, a, so tf.b fills the first
                    // TransferParameters slot and tf.a the last (gamma) slot.
                    val g: ColorSpace.Rgb.TransferParameters? = if (tf != null) ColorSpace.Rgb.TransferParameters(
                        tf.b,
                        tf.c,
                        tf.d,
                        tf.e,
                        tf.f,
                        tf.g,
                        tf.a
                    ) else null

                    if (g != null) {
                        ColorSpace.Rgb(colorSpace.a_4, colorSpace.h, wp, g)
                    } else {
                        // Without transfer parameters, CU(colorSpace.l) and DU(colorSpace.o) are
                        // passed as the OETF and EOTF, with colorSpace.e and colorSpace.f as the
                        // component range.
                        ColorSpace.Rgb(
                            colorSpace.a_4,
                            colorSpace.h,
                            wp,
                            CU(colorSpace.l),
                            DU(colorSpace.o),
                            colorSpace.e,
                            colorSpace.f
                        )
                    }
                } else {
                    ColorSpace.get(ColorSpace.Named.SRGB)
                }
            }
        }

        // No DisplayMetrics is given and hasAlpha is always true.
        return sa(
            Bitmap.createBitmap(
                null,
                width,
                height,
                config,
                true,
                bmp
            )
        )
    }
}
