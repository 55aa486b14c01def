/*
 * Plain mutable holder of flags and content; its lateinit fields throw if read before being
 * assigned.
 */
package unnamed

class ConfigState {
    var trackingEnabled = false
    var ready = false
    var paused = false
    var visible = false
    lateinit var title: String
    lateinit var subtitle: String
    lateinit var policy: Policy
    var cached = false
    var loading = false
    var failed = false
    lateinit var pendingUpdate: PendingUpdate
}
