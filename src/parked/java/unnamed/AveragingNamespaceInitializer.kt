/*
 * Fills a settings namespace with two double entries, "average" and "raw", both built over the
 * same sample set passed at construction.
 */
package unnamed

class AveragingNamespaceInitializer(sampleSet: SensorDataBinder) : (SettingsBuilder.Namespace) -> Unit {
    private val sampleSet = sampleSet

    override fun invoke(namespace: SettingsBuilder.Namespace) {
        namespace.addDouble("average", PositionObserver(sampleSet))
        namespace.addDouble("raw", SensorSubscriber(sampleSet, 0))
    }
}
