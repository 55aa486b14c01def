/*
 * Holds suspend state for remoteSettings.b. Each resume stores the result in fetchResult, sets
 * label's sign bit and re-enters remoteSettings.b. settingsCache and settingsResult are not set
 * here.
 */
package unnamed

class UpdateSettingsContinuation(
    val remoteSettings: HP2,
    completion: p50?,
) : p50(completion) {
    var fetchResult: Any? = null
    var label: Int = 0
    var settingsCache: ta2? = null
    var settingsResult: Any? = null

    override fun invokeSuspend(result: Any): Any? {
        this.fetchResult = result
        this.label = this.label or Integer.MIN_VALUE
        return this.remoteSettings.b(this)
    }
}
