/*
 * Holds the SystemTimeDataSource given at construction as a read-only property.
 */
package unnamed

class TimeSourceHolder(
    @Suppress("MemberVisibilityCanBePrivate")
    val systemTimeDataSource: SystemTimeDataSource
)
