package com.ralvevan.facerrel.sync.remote

import dailymix.DailyMixScheduler

import device.Platform

import dispatch.SyncDispatcher

import fetch.Fetcher

import localbroadcast.LocalBroadcaster

import prefs.Pref

import remotesync.SyncSettings

import sharedprefs.BooleanPreference
import sharedprefs.StringPref

import syncaction.SyncAction

import urlfetch.UrlStreamFetcher

import watchsync.WatchfaceRepository

import android.content.Intent
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralvevan.facerrel.lib.sync.local.UserSession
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

            val fetcher: Fetcher<String, InputStream> = UrlStreamFetcher()
            val previewStream: InputStream? = try {
                fetcher.fetch(url)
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

            previewStream?.apply{ SyncDispatcher.dispatch(SyncAction.Install.FromData.Stream(id, this, false)) } ?:
            SyncDispatcher.dispatch(SyncAction.Install.ById(id, Platform.WEAR))
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage){
        super.onMessageReceived(remoteMessage)

        //Read the message id and type
        val from = remoteMessage.c.getString("google.message_id") ?: remoteMessage.c.getString("message_id")
        remoteMessage.c.getString("message_type")

        //Process payload
        try {
            val payload : Map<String, String>? = remoteMessage.data
            if((payload == null) || (payload.isEmpty()))
                return

            if(payload.containsKey("action")
                    && (payload.get("action") == "settingsUpdate")
                    && payload.containsKey("data")) {

                val dataJSON = JSONObject(payload.get("data"))
                dataJSON.get("allAccess").toString()
                dataJSON.get("userId").toString()
                dataJSON.get("sessionToken").toString()

                applyUserSettings(
                        allAccess = dataJSON.get("allAccess") as Boolean?,
                        userId = dataJSON.get("userId") as? String,
                        sessionToken = dataJSON.get("sessionToken") as? String
                )
            }

            if(payload.containsKey("syncComplete"))
                LocalBroadcaster.getInstance(getApplicationContext())
                        .send(Intent("FirebaseService.ACTION_QR_SCANNED"))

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

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    fun applyUserSettings(userId: String?, sessionToken: String?, allAccess: Boolean?)
    {
        Log.w("FirebaseService",
                "Handling user settings update received from backend..."
        )

        val accountIdPrefKey : StringPref = StringPref(applicationContext, "USER_ID")
        val accountTokenPrefKey : StringPref = StringPref(applicationContext, "USER_TOKEN")
        val premiumStatePrefKey : Pref<Boolean> = BooleanPreference(applicationContext, "PREMIUM_STATE")

        val wasPremium : Boolean = premiumStatePrefKey.get() ?: false

        accountIdPrefKey.set(userId)
        accountTokenPrefKey.set(sessionToken)
        premiumStatePrefKey.set(allAccess)

        if(accountTokenPrefKey.get() == null)
        try {
            ParseUser.logOut()
        } catch (e : Exception) {
            Log.e(UserSession::class.java.simpleName,
                    "Failed to log user out.", e
            )
        }

        if(!wasPremium && premiumStatePrefKey.get()!!)
            DailyMixScheduler.getInstance(getApplicationContext()).schedule()

        if(allAccess ?: false)
            WatchfaceRepository.getInstance().refresh()

    }

}
