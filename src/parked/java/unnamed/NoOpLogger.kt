/*
 * Logger pinned to level NONE: log drops every message, and isLoggable compares lvl against NONE.
 */
package unnamed

class NoOpLogger {

    val level: ut1

    init {
        val initial = ut1.NONE
        level = initial
    }

    // Messages are discarded.
    fun log(level: ut1, msg: String) {
    }

    fun isLoggable(lvl: ut1): Boolean {
        return level.compareTo(lvl) <= 0
    }
}
