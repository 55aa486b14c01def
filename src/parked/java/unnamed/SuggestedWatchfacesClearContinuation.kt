/*
 * Continuation for the suspending clear of SuggestedWatchfacesCacheDataSource. It keeps owner,
 * cachedList and result across a suspension. On resume it stores the result, sets the sign bit of
 * state and re-enters dataSource.clear with itself.
 */
package unnamed

@Se0(
	c = "io.facer.kmm.data.datasources.local.SuggestedWatchfacesCacheDataSource",
	f = "CacheDataSources.kt",
	l = [53],
	m = "clear"
)
class SuggestedWatchfacesClearContinuation(val dataSource: SuggestedWatchfacesCacheDataSource, completion: C80?) :
	C80(completion) {

	var owner: SuggestedWatchfacesCacheDataSource? = null
	var cachedList: CacheKey? = null

	var result: Any? = null

	var state: Int = 0

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		this.state = this.state or Int.MIN_VALUE
		return dataSource.clear(this)
	}
}
