package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class WeatherStateHolder {
  companion object {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val stateSubject: SourceObservable<WeatherUpdates.UpdateRequest>

    @JvmField
    val weatherState: RefCountObservable<WeatherState>

    init {
      stateSubject = SourceObservable<WeatherUpdates.UpdateRequest>()
      val r = RequestValidityFilter()
      // Only requests that pass RequestValidityFilter reach the later steps, and they run on the
      // background scheduler.
      val dg = FilterObservable(stateSubject, r)
        .scheduleOn(ThemeHolder2.background)
      val zm = OnRequestAction()
      // The request action runs once per request before it is turned into JSON; errors and
      // completion are ignored here.
      val pg = dg.doOnEach(DelegatingConsumer(zm, 1),
                   ErrorHandler3.noOpConsumer,
                   ErrorHandler3.noOpAction)
      // Requests are turned into JSON, which is then parsed into a weather state
      val eg = RxMapping.map(RxMapping.map(pg, RequestToJson())) { json: JSONObject? ->
        if (json != null) {
          WeatherParser.jsonParser.fromJson(WeatherState::class.java, json.toString()) as WeatherState
        } else {
          // A null JSON result becomes a null weather state instead of being parsed.
          null
        }
      }.publish()
      // publish() lets every subscriber of weatherState share one upstream chain instead of each
      // running its own.
      val fg = RefCountObservable(eg)

      weatherState = fg
    }
  }

  /**
   * A request is valid while its location state has not failed and it is younger than the validity duration.
   */
  object ValidityCheck : (WeatherUpdates.UpdateRequest) -> Boolean {

    override fun invoke(request: WeatherUpdates.UpdateRequest): Boolean {
      // The comparison is strict: a request whose age exactly equals VALIDITY_DURATION is already
      // invalid. Age is measured against wall-clock time.
      return (!request.locationState.isFailed()) && (System.currentTimeMillis() - request.timestamp) < WeatherUpdates.VALIDITY_DURATION.inWholeMilliseconds
    }
  }
}
