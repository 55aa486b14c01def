/*
 * Shows the device's Firebase Cloud Messaging token as a QR code. The screen closes when a local
 * "FirebaseService.ACTION_QR_SCANNED" broadcast arrives, which FirebaseService sends for a push
 * that holds "syncComplete". onCreate registers that receiver, requests the token, and on success
 * submits QrCodeBitmapTask to BackgroundTask; the task's Bitmap result is placed in the ImageView.
 * A null token, a token failure or a task error all go through qrErrorCallback, which shows a
 * toast and finishes. The receiver stays registered until onDestroy.
 */
package com.ralvevan.facerrel.sync.remote

import background.BackgroundTask

import com.google.android.gms.common.GoogleApiAvailability
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.google.firebase.messaging.FirebaseMessaging
import com.ralvevan.facerrel.R

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.IOException

class FirebaseQRCodeActivity : WearableActivity() {

    companion object {
        const val ZERO : Int = 0
    }

    /**
     * The lookup is lazy so it waits until after setContentView. The first result is cached, and
     * it is null if the layout has no R.id.qr.
     */
    private val imageView : Lazy<ImageView?> = lazy {
        findViewById<ImageView>(R.id.qr)
    }

    private val registrationReceiver : BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context?, intent: Intent?) {

            // Checks the activity's own intent; the broadcast's intent is ignored.
            if (this@FirebaseQRCodeActivity.intent != null) {
                this@FirebaseQRCodeActivity.finish()
            }
        }
    }

    /**
     * The toast joins the message after ": ". When the token is null, the bare IOException has a
     * null message, so the text ends in ": null".
     */
    private val qrErrorCallback : BackgroundTask.ErrorCallback = object : BackgroundTask.ErrorCallback() {
        override fun onError(throwable: Throwable) {
            Toast.makeText(
                    this@FirebaseQRCodeActivity,
                    this@FirebaseQRCodeActivity.getString(R.string.sync_qr_error)
                            + ": " + throwable.message,
                    Toast.LENGTH_SHORT
            ).show()
            this@FirebaseQRCodeActivity.finish()
        }
    }

    private val qrBitmapCallback : BackgroundTask.ResultCallback = object : BackgroundTask.ResultCallback() {
        override fun onResult(result: Any?) {

            // A null result shows an error toast but, unlike qrErrorCallback, leaves the activity
            // open. A result that is not a Bitmap throws here.
            val bitmap = result as Bitmap?

            bitmap?.also {
                imageView.value?.setImageBitmap(it)
            } ?: run {
                Toast.makeText(
                        this@FirebaseQRCodeActivity,
                        this@FirebaseQRCodeActivity.getString(R.string.sync_qr_error),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(R.layout.activity_firebase_qr_code)

        findViewById<View>(R.id.firebaseQRCodeLayout)?.requestFocus()

        // Registered before the token is requested, so a completion broadcast that arrives while
        // the code is still being made still closes the screen.
        val mgr : LocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext())
        val filter : IntentFilter = IntentFilter("FirebaseService.ACTION_QR_SCANNED")
        mgr.registerReceiver(registrationReceiver, filter)

        // Any result other than success is only logged, and the token request goes ahead anyway.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                != 0) {
            Log.w("FirebaseQRCodeActivity",
                    "Google Play Services NOT installed. Some functionalities may not " +
                            "be available.")
        }

        Toast.makeText(
                this,
                this@FirebaseQRCodeActivity.getString(R.string.qr_generation_wait),
                Toast.LENGTH_SHORT
        ).show()

        // Request the messaging token
        val messaging : FirebaseMessaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance()
        }
        val tokenTask = messaging.token

        tokenTask.addOnSuccessListener { token: String? ->
            token?.apply {
                // The raw token string is the whole QR payload.
                BackgroundTask.submit(QrCodeBitmapTask(this))
                        .build(
                                qrBitmapCallback,
                                qrErrorCallback
                        )
            } ?: run {
                qrErrorCallback.onError(
                        IOException()
                )
            }
            Unit
        }
        tokenTask.addOnFailureListener {
            Log.e("FirebaseQRCodeActivity", "Error generating QR Code",
                    it.cause)
            // Passes on the failure's message and cause, so the toast shows the original message.
            qrErrorCallback.onError(
                    IOException(it.localizedMessage,
                            it.cause)
            )
        }

        findViewById<Button>(R.id.cancelQRButton).setOnClickListener {
            this@FirebaseQRCodeActivity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(registrationReceiver)
    }

    class QrCodeBitmapTask(private val data : String)
        : BackgroundTask.Job
    {
        override fun call(): Any {
            val zxingWriter : QRCodeWriter = QRCodeWriter()

            // With zero width and height, ZXing returns its minimum size: one pixel per module
            // plus its default four-module quiet zone. A 21-module code therefore gives a 29 by 29
            // matrix.
            val bitmapMatrix : BitMatrix =
                    zxingWriter.encode(data, BarcodeFormat.QR_CODE, 0, 0)

            //Create qr render bitmap
            val qrCodeBitmap : Bitmap =
                    Bitmap.createBitmap(
                            bitmapMatrix.width,
                            bitmapMatrix.height,
                            Bitmap.Config.RGB_565
                    )

            //Paint QR colors using input bitmapMatrix
            for (x in 0 until bitmapMatrix.width){
                for (y in 0 until bitmapMatrix.height) {
                    // Set bits become black and clear bits white, which RGB_565 can hold without
                    // an alpha channel.
                    qrCodeBitmap.setPixel(x, y, if (bitmapMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }

            // Returned as Any; qrBitmapCallback casts it back to Bitmap.
            return qrCodeBitmap
        }
    }

}
