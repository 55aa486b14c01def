/*
 * Exposes attribution measurement calls as SurfaceSource futures. The companion's from checks the
 * SDK level and Ad Services extension version, returning Api33Ext5JavaImpl only when extension 5
 * or higher is present and null otherwise. Each method of that implementation runs the matching
 * MeasurementClient.Ext5 call in a coroutine on the Default dispatcher and adapts the deferred
 * result.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent

/**
  *  Compatibility wrapper around [MeasurementClient] that exposes its calls as futures.
  */
public abstract class MeasurementManagerCompat internal constructor() {
  public abstract fun registerSource(
    attributionSource: Uri,
    inputEvent: InputEvent?
  ): SurfaceSource<Unit>

  public companion object {
    @JvmStatic
    public fun from(context: Context): Api33Ext5JavaImpl? {
      val sdkInt = Build.VERSION.SDK_INT
      val versionInfo = AdServicesVersionInfo
      // The extension version is read once up front; the result is not used here.
      if (sdkInt >= 30) {
        versionInfo.extensionVersion()
      }
      val measurementManager =
        if ((if (sdkInt >= 30) versionInfo.extensionVersion() else 0) >= 5) {
          MeasurementClient.Ext5(context)
        } else {
          null
        }
      return if (measurementManager != null) Api33Ext5JavaImpl(measurementManager) else null
    }
  }

  /**
    *  [MeasurementManagerCompat] implementation for devices running SDK >= 30 with Ad Services
    *  extension 5 or higher, delegating to [MeasurementClient.Ext5].
    */
  public class Api33Ext5JavaImpl(
    @JvmField public val mMeasurementManager: MeasurementClient.Ext5,
  ) : MeasurementManagerCompat() {


    public override fun registerSource(
      attributionSource: Uri,
      inputEvent: InputEvent?
    ): SurfaceSource<Unit> =
      CoroutineBuilders.async(createScope(Dispatchers2.Default)) {
        mMeasurementManager.registerSource(attributionSource, inputEvent)
      }.asSurfaceSource()

    public fun deleteRegistrationsAsync(deletionRequest: DeletionRequest2): SurfaceSource<Unit> =
      CoroutineBuilders.async(createScope(Dispatchers2.Default)) {
        mMeasurementManager.deleteRegistrations(deletionRequest)
      }.asSurfaceSource()

    /**
     * The future completes with the integer status reported by the client, unchanged.
     */
    public fun getMeasurementApiStatusAsync(): SurfaceSource<Int> =
      CoroutineBuilders.async(createScope(Dispatchers2.Default)) {
        mMeasurementManager.getMeasurementApiStatus()
      }.asSurfaceSource()

    public fun registerTriggerAsync(trigger: Uri): SurfaceSource<Unit> =
      CoroutineBuilders.async(createScope(Dispatchers2.Default)) {
        mMeasurementManager.registerTrigger(trigger)
      }.asSurfaceSource()

    public fun registerWebSourceAsync(request: WebSourceRequest2): SurfaceSource<Unit> =
      CoroutineBuilders.async(createScope(Dispatchers2.Default)) {
        mMeasurementManager.registerWebSource(request)
      }.asSurfaceSource()

    public fun registerWebTriggerAsync(request: WebTriggerRequest2): SurfaceSource<Unit> =
      CoroutineBuilders.async(createScope(Dispatchers2.Default)) {
        mMeasurementManager.registerWebTrigger(request)
      }.asSurfaceSource()
  }

}
