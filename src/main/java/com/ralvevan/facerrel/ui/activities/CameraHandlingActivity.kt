/*
 * Handles the result of the request with code 876 by reading the returned image URI as a bitmap
 * and scaling it to a width of 1024 pixels, keeping the aspect ratio. Other request codes, non-OK
 * results and a null intent return after the superclass has seen the result. Read failures are
 * logged and shown to the user as a toast.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import java.io.IOException

abstract class CameraHandlingActivity : BottomNavBarActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 876 && resultCode == RESULT_OK) {
            if (intent != null) {
                try {
                    val contentResolver = getContentResolver()
                    val data = intent.data
                    // A missing URI is thrown as an IOException so it shares the toast path below.
                    if (data == null) {
                        throw IOException("No image selected")
                    }
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(contentResolver, data) as Bitmap
                    // The scale fits the width to 1024. For example, 2048×1536 gives 0.5 and so
                    // 1024×768, and a 512-wide image is scaled up by 2.
                    val scale = 1024.0f / bitmap.width.toFloat()
                    Bitmap.createScaledBitmap(bitmap, 1024, (bitmap.height.toFloat() * scale).toInt(), true)
                    return
                } catch (unused: IOException) {
                    Log.w(
                        CameraHandlingActivity.TAG,
                        "Selected image is unavailable"
                    )
                    Toast.makeText(this, "Something went wrong retrieving the image, please try again.", Toast.LENGTH_SHORT).show()
                    return
                } catch (unused: SecurityException) {
                    Log.w(
                        CameraHandlingActivity.TAG,
                        "Selected image is unavailable"
                    )
                    Toast.makeText(this, "Something went wrong retrieving the image, please try again.", Toast.LENGTH_SHORT).show()
                    return
                }

            } else {
                return
            }
        } else {
            return

        }
    }

    companion object {
        private val TAG: String = "CameraHandlingActivity"
    }
}
