package unnamed

/** Writes a string value under [key] as an unquoted literal of [valueType]. */
class StringSettingWriter(
    @JvmField val owner: SettingsTreeWriter,
    @JvmField val key: String,
    @JvmField val valueType: ValueDescriptor
) : AbstractValueWriter() {

    override fun write(value: String) {
        // false marks the literal as unquoted; the key is passed after the value.
        owner.storeSetting(LiteralValue(value, false, valueType), key)
    }

    override fun registryKey(): RegistryKey {
        // The registry comes from the owner's config and is not stored here.
        return owner.config.registry
    }
}
