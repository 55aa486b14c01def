package unnamed

/**
 * An observable bound value that tracks changes to the setting with the provided [key].
 */
abstract class SettingProperty<T>(tagName: String, key: SettingKeys.Key, defaultValue: Double) : RxBoundValue(tagName, settingFlow(key), defaultValue) {
    abstract fun convert(setting: Setting<String>): T?

    override fun computeValue(nextValue: Any): Any? {
        // Anything other than this pair type throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val data: Pair<String, Setting<String>> = nextValue as Pair<String, Setting<String>>
        return convert(data.second)
    }

    /**
     * Runs after the base constructor and seeds value from the cache, so readers see a current
     * value before the flow first emits.
     */
    init {
        /* Retrieve the cached (if any) current value. */
        val name = key.name
        val cached = settingCache[name]
        if (cached != null) {
            value.set(convert(cached))
        }
    }
}
