/*
 * Routes strings to the parent writer's writeString or to writeRaw, depending on rawMode.
 */
package unnamed

class RawModeStringWriter(stream: OutputSink, val rawMode: Boolean) :
    JsonWriter2(stream) {
    override fun writeString(value: String) {
        if (this.rawMode) {
            super.writeString(value)
        } else {
            writeRaw(value)
        }
    }
}
