package com.ralvevan.facerrel.lib.engine.theme

import android.content.Context
import com.ralvevan.facerrel.lib.engine.theme.parse.ThemePropertyValueParser
import com.ralvevan.facerrel.lib.sync.local.settings.SettingEventFactory
import com.ralvevan.facerrel.lib.sync.local.settings.Settings
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import org.json.JSONObject
import java.lang.ref.WeakReference

/** An async implementation of the ThemeConfiguration interface. */
class AsyncThemeConfiguration(context: Context, private val instanceID: String) :
    ThemeConfiguration<String> {

    /** Backreference to avoid memory leaks. */
    private val contextRef = WeakReference<Context>(context)

    /** List of known property IDs. */
    private val knownProperties = arrayListOf<String>()

    override fun getPropertyValue(propertyID: String?): String? {
        return if (propertyID != null) {
            loadPropertyValue(propertyID)?.value
        } else {
            null
        }
    }

    override fun setPropertyValue(propertyID: String?, value: String) {
        if (propertyID != null) {
            // Only a property that already has a cached entry is updated. Any other ID is silently
            // ignored, so initializeWithProperties must run first.
            loadPropertyValue(propertyID)?.let {
                // Update the loaded value in-memory.
                it.value = value

                // The context may have been collected since the load. In that case the new value
                // lives only on the discarded copy and is lost.
                val context = contextRef.get()
                if (context != null) {
                    // Cache the result.
                    SettingsCache.update(
                        context,
                        SettingEventFactory.from(
                            Settings.themePropertyValue(instanceID, propertyID),
                            rawFromProperty(it)
                        )
                    )
                }
            }
        }
    }

    /**
     * Each call reads and parses the cached entry again, so the returned object is a fresh copy.
     * It is null when the context has been collected or no entry is cached.
     */
    private fun loadPropertyValue(propertyID: String): ThemePropertyValue<String>? {
        val context = contextRef.get()
        return if (context != null) {
            val rawProperty = SettingsCache.get(
                context,
                Settings.themePropertyValue(instanceID, propertyID)
            )
            rawProperty?.let {
                propertyFromRaw(it)
            }
        } else {
            null
        }
    }

    override fun getDefaultPropertyValue(propertyID: String?): String? {
        return if (propertyID != null) {
            loadPropertyValue(propertyID)?.defaultValue
        } else {
            null
        }
    }

    /**
     * Only IDs recorded by initializeWithProperties are returned, so this is empty before
     * initialization. IDs with no readable cached entry are skipped. The result is never null.
     */
    @Synchronized
    override fun getPropertyValues(): List<ThemePropertyValue<String>>? {
        val values = arrayListOf<ThemePropertyValue<String>>()

        for (id in knownProperties) {
            loadPropertyValue(id)?.let {
                values.add(it)
            }
        }

        return values
    }

    @Synchronized
    override fun initializeWithProperties(properties: List<ThemeProperty<String>>?) {
        val context = contextRef.get()
        // If the context is gone, the known IDs are left unchanged rather than cleared.
        if (context != null) {
            // Clear the current known property array.
            knownProperties.clear()

            properties?.forEach { themeProperty ->
                // Verify values are stored.
                val currentValue = getPropertyValue(themeProperty.id)

                // Cache a value for this property if one doesn't already exist.
                if (currentValue.isNullOrBlank()) {
                    val currentDefaultValue =
                        SimpleThemeConfiguration.getDefaultPropertyValue(themeProperty)

                    val initialProperty = StringThemePropertyValue(
                        themeProperty.id,
                        themeProperty.type,
                        currentDefaultValue,
                        currentDefaultValue
                    )

                    // Cache the result.
                    SettingsCache.update(
                        context,
                        SettingEventFactory.from(
                            Settings.themePropertyValue(instanceID, themeProperty.id),
                            rawFromProperty(initialProperty)
                        )
                    )
                }

                // Store the property's ID for later retrieval.
                knownProperties.add(themeProperty.id)
            }
        }
    }

    companion object {
        /**
         * Convert a raw, serialized ThemePropertyValue (from settings) to a propery object.
         */
        private fun propertyFromRaw(rawProperty: String): ThemePropertyValue<String> {
            // A malformed cached string makes this constructor throw a JSONException, which
            // reaches the public getters.
            val json = JSONObject(rawProperty)
            return ThemePropertyValueParser().parse(json)
        }

        /**
         * Convert a ThemePropertyValue to a raw, serialized value (for settings).
         */
        private fun rawFromProperty(property: ThemePropertyValue<String>): String {
            val jsonParser = ThemePropertyValueParser()
            val json = jsonParser.parse(property)

            return json.toString()
        }

        /**
         * Check to see if the specified list of properties contains the specified propertyID value.
         * @return True if the list contains a property with the specified propertyID. False if either
         * argument is null or if no property in the list has that ID.
         */
        private fun hasPropertyValue(
            properties: List<ThemePropertyValue<String>>?,
            propertyID: String?
        ): Boolean {
            if (propertyID != null && properties != null) {
                for (property in properties) {
                    if (propertyID == property.id) {
                        return true
                    }
                }

                return false
            } else {
                return false
            }
        }
    }
}
