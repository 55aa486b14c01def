package unnamed

/**
 * A [BaseItem] that has a [type].
 */
interface TypedItem: BaseItem {
    /**
     * Every TypedItem exposes its type as a SettingsEventSource.
     */
    val type: SettingsEventSource
}
