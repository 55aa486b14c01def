package unnamed

/**
 * Class designed to track usage during a single focus session.
 */
class SessionTracker : PropertyHolder() {
    var sessionId: String
        set(id) = setStringProperty("sessionId", id)
        get() = getStringProperty("sessionId")

    /**
     * Reads false until it is explicitly set.
     */
    var isValid: Boolean
        set(valid) = setBooleanProperty("isValid", valid)
        get() = getBooleanProperty("isValid", { false })

    /**
     * When unset, each read returns the current time, so two reads can differ.
     */
    var startTime: Long
        set(startTime) = setLongProperty("startTime", startTime)
        get() = getLongProperty("startTime", { System.currentTimeMillis() })

    var focusTime: Long
        /**
         * Property used to point to the last reported focus timestamp.
         */
        set(focusTime) = setLongProperty("focusTime", focusTime)
        get() = getLongProperty("focusTime", { System.currentTimeMillis() })

    /**
     * Defaults to 0 when unset, so totals can be added to without setting a value first.
     */
    var activeDuration: Long
        /**
         * Property used to store the total duration of active usage.
         */
        set(activeDuration) = setLongProperty("activeDuration", activeDuration)
        get() = getLongProperty("activeDuration", { 0 })
}
