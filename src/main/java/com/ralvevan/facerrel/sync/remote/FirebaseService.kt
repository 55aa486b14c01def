/*
 * Handles push messages that carry a string map, in three steps. A "settingsUpdate" action stores
 * the account id, session token and premium flag, then runs follow-ups. A "syncComplete" key sends
 * the local broadcast that closes the QR screen. An "id" with a "url" starts a watchface install,
 * which first tries to stream from the url and installs by id if that fails. All three steps run
 * in one try, so an exception in an earlier step skips the later ones and is only logged.
 */
package com.ralvevan.facerrel.sync.remote

import unnamed.DevicePlatform as Platform

import dispatch.SyncDispatcher

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import sync.SyncSettings

import syncaction.SyncAction

import repository.WatchfaceRepository

import android.content.Intent
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.lib.sync.operations.Operation
import com.ralvevan.facerrel.lib.sync.operations.ops.HttpStreamRequestOperation
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController
import com.parse.ParseUser

import java.io.InputStream

import org.json.JSONObject

class FirebaseService : FirebaseMessagingService() {

    companion object {

        fun handleSyncRequest(id: String, url: String) {

            Log.w(
                    "FirebaseService",
                    "Handling sync request for [$id @ $url]"
            )

            val fetcher: Operation<String, InputStream> = HttpStreamRequestOperation()
            // Any exception becomes null, so an unreachable url still leads to an install by id
            // for Platform.WEAR.
            val previewStream: InputStream? = try {
                fetcher.execute(url)
            } catch (e: Exception) {
                Log.e(
                        SyncSettings::class.java.simpleName,
                        "Unable to get inputstream from url",
                        e
                )
                Log.e(
                        SyncSettings::class.java.simpleName,
                        "Falling back to using face ID for syncing..."
                )
                null
            }

            // apply returns the non-null stream, so the by-id fallback runs only when the stream
            // is null.
            previewStream?.apply{ SyncDispatcher.dispatch(SyncAction.Install.FromData.Stream(id, this, false)) } ?:
            SyncDispatcher.dispatch(SyncAction.Install.ById(id, Platform.WEAR))
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage){
        super.onMessageReceived(remoteMessage)

        //Read the message id and type
        val from = remoteMessage.messageId
        remoteMessage.messageType

        //Process payload
        try {
            val payload : Map<String, String>? = remoteMessage.data
            if((payload == null) || (payload.isEmpty()))
                return

            if(payload.containsKey("action")
                    && (payload.get("action") == "settingsUpdate")
                    && payload.containsKey("data")) {

                // JSONObject.get throws for a missing key, so a settings update that lacks any of
                // the three fields stops the whole message at the catch below.
                val dataJSON = JSONObject(payload.get("data"))
                dataJSON.get("allAccess").toString()
                dataJSON.get("userId").toString()
                dataJSON.get("sessionToken").toString()

                // A JSON null arrives as JSONObject.NULL. The as? casts turn it, or any
                // non-string, into a null id or token, while the plain Boolean? cast throws on
                // anything that is not a boolean.
                applyUserSettings(
                        allAccess = dataJSON.get("allAccess") as Boolean?,
                        userId = dataJSON.get("userId") as? String,
                        sessionToken = dataJSON.get("sessionToken") as? String
                )
            }

            if(payload.containsKey("syncComplete"))
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(Intent("FirebaseService.ACTION_QR_SCANNED"))

            // Both id and url must be present; if either is missing, no sync starts.
            val id = payload.get("id");
            id?.apply {
                payload.get("url")?.apply {
                    handleSyncRequest(id, this)
                }
            }

        } catch (e: Exception) {
            Log.e("FirebaseService", "Could not process push notifcation", e)
        }
    }

    /**
     * The token is not stored here; FirebaseQRCodeActivity asks for the current token itself.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    fun applyUserSettings(userId: String?, sessionToken: String?, allAccess: Boolean?)
    {
        Log.w("FirebaseService",
                "Handling user settings update received from backend..."
        )

        val accountIdPrefKey : StringPreferenceState = StringPreferenceState(applicationContext, "USER_ID")
        val accountTokenPrefKey : StringPreferenceState = StringPreferenceState(applicationContext, "USER_TOKEN")
        val premiumStatePrefKey : BooleanPreferenceState = BooleanPreferenceState(applicationContext, "PREMIUM_STATE")

        // Read before the writes below so that a change into premium can be detected; an unset
        // value counts as false.
        val wasPremium : Boolean = premiumStatePrefKey.get() ?: false

        accountIdPrefKey.set(userId)
        accountTokenPrefKey.set(sessionToken)
        premiumStatePrefKey.set(allAccess)

        // When the stored token reads back as null, the Parse user is logged out, and a failure
        // there is only logged.
        if(accountTokenPrefKey.get() == null)
        try {
            ParseUser.logOut()
        } catch (e : Exception) {
            Log.e("UserSession",
                    "Failed to log user out.", e
            )
        }

        // Refreshes only on a change into premium, for example stored false followed by allAccess
        // true; true followed by true does not refresh.
        if(!wasPremium && premiumStatePrefKey.get()!!)
            SurpriseMeController.getInstance(getApplicationContext()).forceTokenUpdateRefresh()

        // Unlike the check above, this refresh runs on every update where allAccess is true; null
        // counts as false.
        if(allAccess ?: false)
            WatchfaceRepository.getInstance().refresh()

    }

}
