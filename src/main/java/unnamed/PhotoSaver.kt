package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import java.io.File

/** Draws the sharing sheet's preview card: the content's picture with its title, platforms and footer. */
class PhotoSaver(private val context: Context) {

    /** Writes the card to a share file; null when the content has no picture on this device. */
    fun save(content: ShareContent, title: String, platformsLine: String?, footer: String): File? {
        val picture = content.imagePath?.let { BitmapFactory.decodeFile(it) } ?: return null
        val card = Bitmap.createBitmap(WIDTH, WIDTH + TEXT_HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(card)
        canvas.drawColor(Color.WHITE)
        // The picture fills the top square, centre-cropped.
        val side = minOf(picture.width, picture.height)
        val left = (picture.width - side) / 2
        val top = (picture.height - side) / 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(picture, Rect(left, top, left + side, top + side), Rect(0, 0, WIDTH, WIDTH), paint)
        paint.color = Color.rgb(0x22, 0x22, 0x22)
        paint.textSize = 56f
        paint.isFakeBoldText = true
        canvas.drawText(title, MARGIN, WIDTH + 90f, paint)
        paint.isFakeBoldText = false
        paint.textSize = 40f
        paint.color = Color.GRAY
        platformsLine?.let { canvas.drawText(it, MARGIN, WIDTH + 160f, paint) }
        canvas.drawText(footer, MARGIN, WIDTH + TEXT_HEIGHT - 50f, paint)
        val file = createShareFile(context, "jpg")
        file.outputStream().use { card.compress(Bitmap.CompressFormat.JPEG, 92, it) }
        return file
    }

    private companion object {
        const val WIDTH = 1080
        const val TEXT_HEIGHT = 300
        const val MARGIN = 48f
    }
}
