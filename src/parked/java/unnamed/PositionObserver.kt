/*
 * A callback that, when invoked, binds the owner's positionX observable to the given double
 * setting.
 */
package unnamed

internal class PositionObserver(private val owner: SensorDataBinder) : (SettingsBuilder.DoubleValue) -> Unit {

    override fun invoke(settings: SettingsBuilder.DoubleValue) {
        RxDisposableBinder.bindFirstProperty(owner, settings, SensorDataBinder.positionXObservable)
    }
}
