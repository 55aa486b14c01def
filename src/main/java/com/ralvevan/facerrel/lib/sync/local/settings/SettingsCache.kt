/*
 * Keeps the latest value of each setting in memory and in saved storage, accepts incoming sync
 * events only when they are newer, and pushes values out to the watch. update stores a newer
 * event, saves it, starts a sync and then publishes the change on observable. getLocalSetting
 * loads each setting lazily and shares one instance per name. Sending uses a plain string message
 * or a Tizen message, depending on the platform.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import android.util.Log

import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation
import unnamed.PlatformManager
import com.ralvevan.facerrel.lib.utils.async.SimpleRxBackgroundOp

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

object SettingsCache {

    private const val SETTINGS_PREFS_PREFIX = "SettingsCache."

    /**
     * Keyed by Settings.Setting.name and filled only on first access, so syncAll covers just the
     * settings touched since the process started.
     */
    private val settings: ConcurrentHashMap<String, StringSetting> = ConcurrentHashMap()

    private val subject = PublishSubject.create<Pair<String, Setting<String>>>()

    val observable: Observable<Pair<String, Setting<String>>> = subject

    /**
     * Returns true only when the event is strictly newer than the stored timestamp; an equal or
     * older timestamp leaves the setting untouched and sends nothing.
     */
    @JvmStatic
    fun update(context: Context, event: SettingSyncEvent): Boolean {
        val settingName = event.name
        val setting = getLocalSetting(context, settingName)

        if (setting.lastUpdatedTime.before(event.timestamp)) {
            setting.value = event.value
            setting.lastUpdatedTime = event.timestamp
            // Stored under "SettingsCache." plus the name, e.g. "SettingsCache.HourMode", the same
            // key getLocalSetting loads from.
            setting.save(context, "$SETTINGS_PREFS_PREFIX$settingName")

            // Kick off sync.
            syncInternal(context, settingName)

            subject.onNext(Pair(settingName, setting))
            Log.v(
                SettingsCache::class.java.simpleName,
                "Updated Setting [$settingName], TS: [" + setting.lastUpdatedTime + "], Val: [" + setting.value + "]"
            )
            return true
        }

        return false
    }

    @JvmStatic
    fun sync(context: Context, setting: Settings.Setting) {
        syncInternal(context, setting.name)
    }

    private fun syncInternal(context: Context, settingName: String) {
        SimpleRxBackgroundOp(object : SimpleRxBackgroundOp.BackgroundCall<Any> {
            override fun call(): Any? {
                // The value is read when the background call runs, so it sends whatever the cache
                // holds at that moment.
                val receiver = SettingEventFactory.from(settingName, getLocalSetting(context, settingName))
                return if (PlatformManager.getInstance(context).platform != PlatformManager.Platform.TIZEN) {
                    SendStringMessageOperation(context, "/facer/SETTING_SYNC_PATH").execute(
                        SettingEventFactory.toJSON(receiver).toString()
                    )
                } else {
                    TizenSettingEventFactory.from(context, receiver).execute()
                }
            }
        },
            object : SimpleRxBackgroundOp.MainThreadCall<Any> {
                override fun call(value: Any) {
                    Log.v(SettingsCache::class.java.simpleName, "Synced [$settingName]")
                }
            }
        ).execute()
    }

    @JvmStatic
    fun syncAll(context: Context) {
        for ((key) in settings) {
            syncInternal(context, key)
        }
    }

    internal fun getLocalSetting(context: Context, name: String): StringSetting {
        var setting = settings[name]
        if (setting == null) {
            setting = StringSetting()
            setting.load(context, "$SETTINGS_PREFS_PREFIX$name")
            // If another thread inserted first, its instance wins and this freshly loaded one is
            // dropped, keeping one shared object per name.
            setting = settings.putIfAbsent(name, setting) ?: setting
        }
        return setting
    }

    @JvmStatic
    operator fun get(context: Context, setting: Settings.Setting): String? {
        return getLocalSetting(context, setting.name).value
    }
}
