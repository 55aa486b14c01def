/*
 * Sends a string message to the paired Tizen device using the instance returned by
 * TizenServiceManager.getInstance. doWork takes the message text and returns a Boolean.
 */
package com.ralvevan.facerrel.lib.sync.tizen.op

import android.content.Context
import android.util.Log

import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager

import org.json.JSONException
import org.json.JSONObject

/**
 * Provides a basic [ContextBoundOperation] abstraction for sending data to the
 * paired Tizen device.
 */
class SendTizenMessageOperation(context: Context, private val type: MessageType) : ContextBoundOperation<String, Boolean>(context) {

    enum class MessageType(val path: String) {
        THEME("THEME_UPDATE"),
        SETTINGS("SETTINGS_UPDATE"),
        WEATHER("WEATHER_UPDATE"),
        PHONE_BATTERY("PHONE_BATTERY_UPDATE")
    }

    /**
     * Performs the work
     */
    override fun doWork(input: String?): Boolean {
        // A null input sends nothing and returns false. Any non-null string, including an empty
        // one, is passed to sendMessage, so true only means that call returned without throwing.
        return input?.let { `in` ->

            // Send our message
            TizenServiceManager.getInstance(context.applicationContext, object : TizenServiceManager.ConnectionCallbackListener {
                // sendMessage is called as soon as getInstance returns, without waiting for this
                // empty callback.
                override fun onConnectionEstablished() {}
            }).also {
                `in`.let { message ->
                    it.sendMessage(message)
                    Log.d(SendTizenMessageOperation::class.java.simpleName, "Sent payload to Tizen: [$message]")
                }
            }
            true
        } ?: false
    }

    /**
     * Converts our input parameters into a valid payload to send to
     * the Tizen device.
     */
    @Throws(JSONException::class)
    private fun buildMessage(type: MessageType, payload: String): String {
        // Puts the type's path under the event key and the payload under the data key, then
        // returns the object as JSON text.
        return JSONObject().run {
            put(EVENT, type.path)
            put(DATA, payload)
            toString()
        }
    }

    companion object {
        private const val EVENT: String = "event"
        private const val DATA: String = "data"
    }
}
