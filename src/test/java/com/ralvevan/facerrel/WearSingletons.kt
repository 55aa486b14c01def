package com.ralvevan.facerrel

/**
 * The watch app keeps some state in process-wide singletons made over the application context.
 * Robolectric gives each test a new application in the same process, so a test that starts the
 * watch screens drops those made by an earlier test first.
 */
object WearSingletons {
    private val singletons = listOf(
        "com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController" to "instance",
        "repository.WatchfaceRepository" to "instance",
        "notifier.NotificationHub" to "instance",
        "storage.AppStorage" to "instance",
        "com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan" to "instance",
    )

    fun reset() {
        for ((className, fieldName) in singletons) {
            val field = Class.forName(className).getDeclaredField(fieldName)
            field.isAccessible = true
            field.set(null, null)
        }
    }
}
