/*
 * Turns a string into a QR code bitmap: from wraps the text, and build encodes it with ZXing into
 * a BitMatrix requested at BITMATRIX_SIZE square, then copies each cell into one image pixel.
 */
package com.ralvevan.facerrel.sync.remote

import android.graphics.Bitmap
import android.graphics.Color
import android.support.annotation.WorkerThread

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

/**
 * Utility class to help create QR code images.
 */
class QRCodeImageFactory private constructor(private val data: String) {

    @WorkerThread
    fun build(): Bitmap {

        val qrMatrix = generateBitMatrix(data)

        val w = qrMatrix.width
        val h = qrMatrix.height
        // Sizes the bitmap from the matrix rather than from BITMATRIX_SIZE, so each cell maps to
        // exactly one pixel; RGB_565 suffices since only black and white are drawn.
        return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565).apply {
            for (x in 0 until w) {
                for (y in 0 until h) {
                    setPixel(x, y, if (qrMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
        }
    }

    private fun generateBitMatrix(data: String): BitMatrix {

        return MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, BITMATRIX_SIZE, BITMATRIX_SIZE, null)
    }


    companion object {

        const val BITMATRIX_SIZE = 57

        @JvmStatic
        fun from(data: String): QRCodeImageFactory {

            return QRCodeImageFactory(data)
        }
    }
}
