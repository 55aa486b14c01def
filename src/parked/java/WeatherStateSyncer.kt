/*
 * Keeps weather cache tags fresh while visible. show invalidates them now and again on each
 * weather state change, and hide stops listening and cleans tags. setEnabled invalidates expired
 * cached tags, or every cached tag TagRegistry knows when the flag is true.
 */
import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState
import unnamed.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs

class WeatherStateSyncer(
    val cacheStrategy: CacheStrategy,
    val weatherStateCache: MutableStateSource<WeatherState>
) : Visibility, Disposable {

    val disposable = CompositeDisposable()
    val tagExpiryChecker = TagExpiryChecker(cacheStrategy)
    val tagCleaner = TagCleaner(cacheStrategy)
    val timeSource = SystemTimeSource

    override fun show() {
        invalidateWeatherTags()
        // DROP backpressure discards changes the subscriber cannot keep up with, and errors go to
        // RxErrorHandler.
        disposable.add(
            weatherStateCache.toFlowable(BackpressureStrategy.DROP)
                .subscribe({ invalidateWeatherTags() }, RxErrorHandler::onRxError)
        )
    }

    override fun hide() {
        // clear keeps the container usable, so a later show can subscribe again.
        disposable.clear()
        tagCleaner.clean()
    }

    fun invalidateWeatherTags() {
        TagRegistry.buildWeatherTags().forEach {
            cacheStrategy.invalidate(it.tagLiteral)
        }
    }

    override fun setEnabled(flag: Boolean) {
        val cache = tagExpiryChecker.cacheStrategy
        // Iterates a copy of the keys, so invalidating during the loop does not alter what is
        // iterated. Example: with maxAgeMillis 60000, an entry updated 90000 ms ago is
        // invalidated.
        for (tagName in cache.cachedEntries.keys.toList()) {
            val tag = TagRegistry.findTag(tagName) ?: continue
            val lastUpdated = cache.entryFor(tagName).timestamp
            // Expired tags are invalidated; all known tags are when the flag is set
            if (abs(System.currentTimeMillis() - lastUpdated) > tag.maxAgeMillis || flag) {
                tagExpiryChecker.cacheStrategy.invalidate(tagName)
            }
        }
        tagCleaner.clean()
        timeSource.currentTimeMillis()
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposable.isDisposed()
    }
}
