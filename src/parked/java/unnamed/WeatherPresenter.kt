package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base presenter used to update a view when new weather
 * is available from the backing service (model).
 */
abstract class WeatherPresenter(apiContext: WeatherRepository2, disposable: CompositeDisposable) : AbstractConnection<WeatherRepository2>(apiContext, disposable, apiContext.scope) {

    private val disposables = CompositeDisposable4()
    /**
     * True from the first onStart until onStop, so only one weather subscription is made per
     * start/stop cycle.
     */
    private val loading = AtomicBoolean(false)

    init {
        // Register for disposal together with the given disposable
        disposables.addTo(disposable)
    }

    override fun onStart() {
        super.onStart()

        // weather subscription
        if (!loading.getAndSet(true)) {
            // The weather source is requested before subscribing to the shared weather state.
            getWeatherSource()
            val dispose2 = WeatherStateHolder.weatherState
                .toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged { weather: WeatherState -> weather }
                .subscribe(
                    this@WeatherPresenter::showWeather, ErrorReporter::onRxError
                )

            disposables.add(dispose2)
        }

        onDataReady()
    }

    /**
     * Disposes the weather subscriptions, then delegates the event to the superclass.
     */
    override fun onStop(): Boolean {
        disposables.dispose()
        // Clearing the flag lets the next onStart subscribe again.
        loading.getAndSet(false)
        return super.onStop()
    }

    /**
     * Presents the current weather to the screen.
     */
    abstract fun showWeather(weather: WeatherState)

    /**
     * Called on every start, after the weather subscription is in place.
     */
    abstract fun onDataReady()

    /**
     * @return The weather source.
     */
    abstract fun getWeatherSource(): WeatherStateHolder
}
