/*
 * Fills a settings namespace with a single int entry, "level", read through a LevelValueSource
 * over the given level source.
 */
package unnamed

class LevelNamespaceInitializer(levelSource: LevelSource) : (SettingsBuilder.Namespace) -> Unit {
    private val levelSource = levelSource

    override fun invoke(namespace: SettingsBuilder.Namespace) {
        namespace.addInt("level", LevelValueSource(levelSource))
    }
}
