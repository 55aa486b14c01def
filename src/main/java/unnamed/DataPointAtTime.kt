/*
 * Pairs a Long time with a Float reading and gives the pair value equality, hashing and a readable
 * string.
 */
package unnamed

class DataPointAtTime {
    var time: Long = 0
    var dataPoint: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPointAtTime) return false
        if (time != other.time) return false
        // Float compareTo treats NaN as equal to NaN and keeps 0.0f apart from -0.0f.
        return dataPoint.compareTo(other.dataPoint) == 0
    }

    override fun hashCode(): Int {
        return 31 * time.hashCode() + dataPoint.hashCode()
    }

    override fun toString(): String {
        return "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
    }
}
