/*
 * Builds an ACTION_SEND intent for a Bitmap. Below Android Q it first asks for storage write
 * permission when that is missing. It then tracks an "Image Shared" analytics event, with the user
 * id when there is one. Finally it inserts the bitmap into the MediaStore and attaches the
 * resulting content URI as the stream. If the insert gives no URI, a bare Intent with no action or
 * extras is returned.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import com.ralvevan.facerrel.lib.permission.Permission

import org.json.JSONException
import org.json.JSONObject

/**
 * Responsible for creating the Intent for sharing an image on the system.
 */
class ShareImageIntentFactory(context: Context) : ContextIntentFactory(context) {

    override fun createShareIntent(image: Any): Intent {
        // An argument that is not a Bitmap throws ClassCastException here.
        val bitmap = image as Bitmap
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        PermissionRequester()
        // Storage permission is only checked on versions before Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val storagePermission = Permission.WRITE_EXTERNAL_STORAGE
            if (!context.checkAndRecordPermission(storagePermission)) {
                PermissionRequester.requestPermission(context, storagePermission)
            }
        }
        val properties = JSONObject()
        val applicationContext = context.applicationContext
        val accountId = AccountManager.current.userId()
        // The user id property is only added for a known user; a JSONException is logged, and the
        // event is still tracked without that property.
        if (accountId != null) {
            try {
                properties.put("Facer User ID", accountId)
            } catch (e: JSONException) {
                Log.w(
                    AnalyticsEvents::class.java.simpleName,
                    "Failed to add property to event due to Exception; ignoring.",
                    e
                )
            }
        }
        Analytics2.getInstance(applicationContext).track("Image Shared", properties)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Facer")
        shareIntent.putExtra(Intent.EXTRA_TEXT, "")
        val insertImage = MediaStore.Images.Media.insertImage(
            context.contentResolver,
            bitmap,
            "",
            null as String?
        )
        // insertImage returns null when the insert fails, and the caller then gets an empty
        // Intent.
        val parse = if (insertImage != null) Uri.parse(insertImage) else null
        if (parse == null) {
            return Intent()
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, parse)
        shareIntent.clipData = ClipData.newRawUri("Facer image", parse)
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the URI that
        // EXTRA_STREAM and ClipData carry.
        shareIntent.addFlags(1)
        shareIntent.type = "image/*"
        return shareIntent
    }
}
