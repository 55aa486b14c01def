/*
 * Serves many unrelated callbacks from one class. A picked profile image is read and passed to the
 * edit screen's view model, sync payloads are checked against loaded items, an item is added to a
 * collection for the signed-in user, a support email is composed, and a piecewise curve is
 * evaluated. Each method reads only target, plus mode in apply and invoke, so the caller must pair
 * a target of the right type with the method that will be called; a mismatch fails at the cast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.preference.Preference

import com.ralvevan.facerrel.ui.activities.ProfileEditActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

/**
 * Shared callback object: each callback casts [target] to the type it expects,
 * and [mode] selects the behaviour where one callback serves several uses.
 */
class DelegatingHandler(@JvmField val target: Any?, @JvmField val mode: Int) : DoubleTransform, Tasks2.Completion, ItemMapper, EventConsumer, ValueCallback2, ItemFilter, SimpleAction, Preference.OnPreferenceClickListener, Observer2 {
 /**
  * Each outcome launches exactly one job on the view model scope: selected when bytes were read,
  * cleared when the uri is null, the stream is null or the read throws.
  */
 override  fun onResult(result: Any?) {
  val uri = result as Uri?
  val activity = target as ProfileEditActivity
  if (uri != null) {
   // A failed read is logged and handled like an empty selection.
   val bytes: ByteArray? = try {
    activity.contentResolver.openInputStream(uri)?.use { stream -> stream.buffered().readBytes() }
   } catch (e: Exception) {
    Log.e("ProfileEditActivity", "Unable to read selected profile image")
    null
   }
   if (bytes != null) {
    val viewModel = activity.viewModel
    // The bytes are stored on the view model before the job starts, so the job and the view model
    // see the same array.
    viewModel.imageBytes = bytes
    CoroutineBuilders.launch(viewModel.scope, null, null, ProfileImageSelectedJob(viewModel, bytes, null), 3)
   } else {
    val viewModel = activity.viewModel
    CoroutineBuilders.launch(viewModel.scope, null, null, ProfileImageClearedJob(viewModel, null), 3)
   }
   return
  }
  val viewModel = activity.viewModel
  CoroutineBuilders.launch(viewModel.scope, null, null, ProfileImageClearedJob(viewModel, null), 3)
 }

 override  fun accept(value: Any?) {
  (target as ItemCallback).invoke(value)
 }

 override  fun apply(o: Any): Any {
  // Mode 3 resolves sync payloads; every other mode forwards to a ValueSelector whose result must
  // be an Int.
  when (mode) {
   3 -> {
    val payload = o as SyncPayload
    val resolver = target as PayloadResolver
    val result: ValueTask<*>
    // An already resolved payload is returned at once, with no load.
    if (payload.isResolved()) {
     result = ValueTask.of(payload)
    } else {
     val itemsSource = resolver.itemsSource
     val id: String
     // The id comes from whichever payload variant the kind names.
     if (payload.getKind() == SyncPayload.Kind.VANILLA_PAYLOAD) {
      id = payload.getVanillaPayload().getId()
     } else {
      id = payload.getCustomPayload().getId()
     }
     // The loaded source is mapped, turned into a stream of items, and tested for any item equal
     // to the id; the checked result falls back to a constant value, is flat-mapped with the
     // payload, gets its errors handled, and is finally mapped with the payload again.
     val source = itemsSource.load()
     val mapped = MappedValueTask(source, SharedFunctions(11))
     val stream = ValueToStream(mapped, StreamFunctions(8))
     val items = MappedStream(stream, ItemFunctions(5))
     NullChecks.requireNonNull(id, "element is null")
     val matchesId = FunctionHelpers.EqualsPredicate(id)
     val anyMatch = AnyMatchTask(items, matchesId)
     val checked = CheckedValueTask(anyMatch, ResultCheck())
     val fallback = FallbackValue()
     val fallbackSupplier = FunctionHelpers.ConstantCallable(fallback)
     val withFallback = FallbackValueTask(checked, fallbackSupplier)
     val flatMapped = FlatMappedValueTask(withFallback, PayloadFunctions(payload, 5))
     val handled = ErrorHandlingValueTask(flatMapped, SelectorFunctions(4))
     result = MappedValueTask(handled, PayloadResultFunctions(payload, 6))
    }
    return result
   }

   else -> {
    // A ClassCastException follows if the selector does not return an Int.
    return (target as ValueSelector).invoke(o) as Int
   }
  }
 }

 /**
  * Replaces the shared observer collection with a copy that lacks the target, holding the registry
  * lock so concurrent edits are not lost.
  */
 fun unregister() {
  @Suppress("UNCHECKED_CAST")
  val observer = target as Function2<Any?, Any?, Any?>
  synchronized(SnapshotRegistry.lock) {
   SnapshotRegistry.applyObservers = SnapshotRegistry.applyObservers.minus(observer)
  }
 }

 override  fun subscribe(subscriber: Subscriptions.Subscriber) {
  // With no signed-in user, the subscriber completes without any value or request.
  if (AccountManager.instance.getCurrentUser() == null) {
   subscriber.onComplete()
   return
  }
  val request = target as CollectionUpdates.Request
  val task: BackgroundTask<String, CollectionUpdateResult> = UpdateUserCollectionTask(request.collectionId, CollectionAction.ADD)

  try {
   val result = task.execute(request.itemId)
   // A null or unsuccessful result still completes, just without an onNext; only a thrown error
   // reaches onError.
   if (result != null && result.success) {
    subscriber.onNext(Changes.Destructured(Changes.Destructured.Mode.REPLACE, true))
   }

   subscriber.onComplete()
  } catch (e: Throwable) {
   subscriber.onError(e)
  }
 }

 override  fun onPreferenceClick(preference: Preference): Boolean {
  // Returning false when the fragment has no context leaves the click unhandled.
  val context: Context? = (target as SettingsFragment).g0()
  if (context != null) {
   val watchInfo = Analytics.Companion.getInstance().getSession().device.getWatchInfo()
   // Builds the diagnostic block from system properties, the session's watch model and the app
   // version, and puts it in the email body.
   val report =
    "--------\nDo not delete! This data is important for our team to assist you:\nPhone: " + Utils.getSystemProperty("ro.product.manufacturer") + " " + Utils.getSystemProperty("ro.product.model") + " \nWatch: " + watchInfo.model + " \nApp Version: " + AppVersionFormatter.getVersionName(context) + " \nAndroid Version: " + Utils.getSystemProperty("ro.build.version.release") + " \n--------"
   val intent = Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "help@support.example", null))
   intent.putExtra("android.intent.extra.SUBJECT", "I need help with Facer!")
   intent.putExtra("android.intent.extra.TEXT", report)
   context.startActivity(Intent.createChooser(intent, "Report Issue"))
   return true
  } else {
   return false
  }
 }

 /**
  * Piecewise curve: at or above threshold it returns (scale·x + offset)^gamma, below it returns
  * linearScale·x; e.g. with threshold 0.04, scale 1, offset 0, gamma 2, linearScale 0.1, x=0.5
  * gives 0.25 and x=0.01 gives 0.001.
  */
 override  fun transfer(x: Double): Double {
  val params = target as CurveParameters
  if (x >= params.threshold) {
   return Math.pow(params.scale * x + params.offset, params.gamma)
  }
  return params.linearScale * x
 }

 override  fun invoke(o: Any?) {
  val receiver = o as Broadcaster.Receiver
  // Mode 1 reports the player's active flag; any other mode sends the target as the item
  // collection.
  when (mode) {
   1 -> {
    val status = target as PlayerStatus
    receiver.onActiveChanged(status.isActive)
   }

   else -> receiver.onItemsChanged(target as com.google.common.collect.m)
  }
 }

 override  fun run() {
  (target as ErrorCallback).onError()
 }

 /**
  * The selector's result must be a Boolean here, or the cast throws.
  */
 override  fun test(value: Any): Boolean {
  return (target as ValueSelector).invoke(value) as Boolean
 }
}
