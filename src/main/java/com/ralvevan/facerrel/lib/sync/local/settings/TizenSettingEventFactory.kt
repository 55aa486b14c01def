/*
 * Turns a setting sync event into a Tizen message ready to send: the setting name picks the
 * message type, the type picks the payload format, and both are bundled into an operation that
 * runs later through execute.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.ralvevan.facerrel.lib.sync.operations.Operation
import com.ralvevan.facerrel.lib.sync.tizen.op.SendTizenMessageOperation
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenThemeData
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenThemeMessage

object TizenSettingEventFactory {

    fun from(context: Context, event: SettingSyncEvent): PrebuiltOperation<String, Boolean> {
        return PrebuiltOperation(
            op = SendTizenMessageOperation(context, getEventType(event)),
            payload = getEventPayload(event)
        )
    }

    /**
     * Only HourMode, WeatherUnit and WeatherInterval go as SETTINGS; any other name, including
     * IsAudioEnabled and theme property names, goes as THEME.
     */
    private fun getEventType(event: SettingSyncEvent): SendTizenMessageOperation.MessageType {
        val name = event.name
        return if (name == Settings.HourMode.name || name == Settings.WeatherUnit.name || name == Settings.WeatherInterval.name) {
            SendTizenMessageOperation.MessageType.SETTINGS
        } else {
            SendTizenMessageOperation.MessageType.THEME
        }
    }

    private fun getEventPayload(event: SettingSyncEvent): String {
        val eventType = getEventType(event)
        // The type is worked out again here from the name, so it always matches the type of the
        // operation built in from.
        return when (eventType) {
            SendTizenMessageOperation.MessageType.SETTINGS -> TizenSettingsMessageBuilder.from(event).build()
            // A theme property goes as a THEME_UPDATE message holding that one property.
            SendTizenMessageOperation.MessageType.THEME -> Gson().toJson(
                TizenThemeMessage(listOf(TizenThemeData(event.name, event.name, "string", event.value, null, event.timestamp.time)))
            )
            else -> ""
        }
    }

    /**
     * Holds an operation with its payload already built, so the caller only has to call execute;
     * the operation's result is not returned.
     */
    class PrebuiltOperation<I, O>(private val op: Operation<I, O>, private val payload: I) {

        fun execute() {
            Log.d(TizenSettingEventFactory::class.java.simpleName, "Sending Settings Tizen Message with Payload [$payload]")
            op.execute(payload)
        }

    }

}
