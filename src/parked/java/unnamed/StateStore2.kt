/*
 * Keeps a log level and logger list in volatile fields. Only setting the level is synchronized.
 */
package unnamed

public class StateStore2 : LogConfig{
    @Volatile
    private lateinit var currentState: LogLevel

    public override var state: LogLevel
        get() = currentState
        set(value) {
            synchronized(this) {
                currentState = value
            }
        }

    @Volatile
    public override lateinit var entries: List<ErrorLogger>
}
