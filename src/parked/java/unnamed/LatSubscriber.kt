/*
 * Forwards each received settings value to source, tagged "LAT".
 */
package unnamed

class LatSubscriber(val source: SettingsEventSource) :
    Function1<SettingsBuilder.Value, Unit> {

    override fun invoke(v: SettingsBuilder.Value) {
        StringFormatter.names
        SettingsValueWriter.write(source, v, "LAT")
    }
}
