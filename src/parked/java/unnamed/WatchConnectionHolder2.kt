/*
 * Only holds the WatchConnectionRepository passed in; it has no behavior.
 */
package unnamed

class WatchConnectionHolder(val repository: WatchConnectionRepository)
