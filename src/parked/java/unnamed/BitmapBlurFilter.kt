/*
 * Produces a 48×48 blurred greyscale image from a bitmap's top-left 48×48 pixels. Each pixel's
 * linear luminance is stretched around 0.5 and snapped to steps of one third. A horizontal and
 * then a vertical Gaussian pass with edge clamping smooths the result, which is encoded back to
 * sRGB grey with the source pixel's alpha. The source must be at least 48 pixels wide and tall,
 * since Bitmap.getPixels rejects a region outside the bitmap.
 */
package unnamed

import android.graphics.Bitmap

object BitmapBlurFilter {
    private const val OUTPUT_SIZE = 48
    private const val OUTPUT_BRIGHTNESS_FACTOR = 1.15

    @JvmStatic
    fun applyBlurFilter(bitmap: Bitmap): Bitmap {
        val pixels = IntArray(OUTPUT_SIZE * OUTPUT_SIZE)
        bitmap.getPixels(pixels, 0, OUTPUT_SIZE, 0, 0, OUTPUT_SIZE, OUTPUT_SIZE)
        val outputBitmap = Bitmap.createBitmap(OUTPUT_SIZE, OUTPUT_SIZE, Bitmap.Config.ARGB_8888)

        // Linear luminance with a contrast boost, quantized to three levels
        val brightColors = DoubleArray(pixels.size) { i ->
            val pixel = pixels[i]
            val r2 = ColorMath.toLinear(pixel ushr 16 and 0xFF) * 0.2126
            val g2 = ColorMath.toLinear(pixel ushr 8 and 0xFF) * 0.7152 + r2
            // The contrast step scales the distance from 0.5 by 1.15 and clamps to 0..1, so
            // luminance 0.9 becomes 0.96 and 0.1 becomes 0.04.
            val adjustedB = ((ColorMath.toLinear(pixel and 0xFF) * 0.0722 + g2 - 0.5) * OUTPUT_BRIGHTNESS_FACTOR + 0.5).coerceIn(0.0, 1.0)
            val levels = 3.0
            Rounding.toNearestInt(adjustedB * levels) / levels
        }

        // Separable Gaussian blur with sigma 1.2
        val radius = Math.ceil(3.5999999999999996).toInt()
        val kernelSize = radius * 2 + 1
        val kernel = DoubleArray(kernelSize) { i ->
            val x = (i - radius).toDouble()
            Math.exp(-(x * x) / 2.88)
        }
        val kernelSum = kernel.sum()
        for (index in kernel.indices) {
            // Dividing by the sum makes the weights add up to 1, so a flat region keeps its value
            // after blurring.
            kernel[index] /= kernelSum
        }

        val horizontalOutput = DoubleArray(OUTPUT_SIZE * OUTPUT_SIZE)
        val verticalOutput = DoubleArray(OUTPUT_SIZE * OUTPUT_SIZE)

        for (y in 0 until OUTPUT_SIZE) {
            for (x in 0 until OUTPUT_SIZE) {
                for (k in -radius..radius) {
                    // Neighbours outside the image are clamped to the border, so at x=0 the taps
                    // for k=-4..-1 all reread column 0.
                    val xi = (x + k).coerceIn(0, OUTPUT_SIZE - 1)
                    val index = y * OUTPUT_SIZE + x
                    horizontalOutput[index] = brightColors[y * OUTPUT_SIZE + xi] * kernel[k + radius] + horizontalOutput[index]
                }
            }
        }

        for (y in 0 until OUTPUT_SIZE) {
            for (x in 0 until OUTPUT_SIZE) {
                for (k in -radius..radius) {
                    val yi = (y + k).coerceIn(0, OUTPUT_SIZE - 1)
                    val index = y * OUTPUT_SIZE + x
                    verticalOutput[index] = horizontalOutput[yi * OUTPUT_SIZE + x] * kernel[k + radius] + verticalOutput[index]
                }
            }
        }

        // Convert output back to image
        val output = IntArray(OUTPUT_SIZE * OUTPUT_SIZE) { i ->
            val linearChannel = verticalOutput[i].coerceIn(0.0, 1.0)
            // Convert back to sRGB in gamma-corrected color space.
            val srgb = if (linearChannel <= 0.0031308) linearChannel * 12.92 else Math.pow(linearChannel, 0.4166666666666667) * 1.055 - 0.055
            val colorValue = Rounding.toNearestInt(srgb * 255.0).coerceIn(0, 255)
            // Apply alpha from original pixel
            val alpha = (pixels[i] ushr 24).coerceIn(0, 255)
            // The same grey value goes into all three colour bytes: colorValue 128 with alpha 255
            // yields 0xFF808080.
            colorValue or ((alpha shl 24) or (colorValue shl 16) or (colorValue shl 8))
        }

        outputBitmap.setPixels(output, 0, OUTPUT_SIZE, 0, 0, OUTPUT_SIZE, OUTPUT_SIZE)
        return outputBitmap
    }
}
