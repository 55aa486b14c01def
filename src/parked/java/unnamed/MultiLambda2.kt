/*
 * Packs many unrelated one-argument functions into a single callable whose behaviour is picked by
 * the kind value fixed at construction. Each call casts its argument to the type that branch
 * expects and returns Unit, a computed value or a label string. Callers must pair each kind with
 * the right argument type, or the cast throws ClassCastException. The branches range from setting
 * flags on a builder and registering module definitions, through filtering text-processing
 * activities, to mapping failures and booleans onto UI and settings values.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.camera.viewfinder.compose.internal.`ViewfinderEmbeddedExternalSurfaceKt$ViewfinderEmbeddedExternalSurface$1$1$1`
import com.ralvevan.facerrel.renderer.RendererHost
import com.ralvevan.facerrel.renderer.WarmupLifecycle

/**
 * kind is read on every call and never changes, so one instance always runs the same branch. The
 * argument is untyped, and each branch does its own cast before touching it.
 */
class MultiLambda2(val kind: Int) : (Any?) -> Any? { override fun invoke(p1: Any?): Any? {
   return when (kind) {
      0 -> {
         // Only the cast runs: a non-Long argument throws, and otherwise the value is dropped and
         // Unit returned.
         p1 as Long
         Unit
      }
      1 -> {
         // Mutates the passed builder in place: fields a through h all become true and i takes
         // bE2.a. The builder itself is not returned.
         val builder = p1 as MR
         builder.a = true
         builder.b = true
         builder.c = true
         builder.d = true
         builder.e = true
         builder.f = true
         builder.g = true
         builder.h = true
         builder.i = bE2.a
         Unit
      }
      2 -> {
         // Clears v on the node and calls Q on what Ij0.f returns for it. The branch returns false
         // whatever happens.
         val semanticsNode = (p1 as Hb3) as s42
         semanticsNode.v = false
         Ij0.f(semanticsNode).Q()
         false
      }
      3 -> {
         val options = p1 as Jr2
         // 30f.toInt() gives 30, so the options are resized to 30 by 30 before the option pair is
         // applied.
         val size = 30f.toInt()
         val resized = options.l(size, size) as Jr2
         val strategy = Kp0.b
         val option = Kp0.f
         // lA.l receives the strategy with a not-null message before r uses that strategy.
         lA.l(strategy, "Argument must not be null")
         // The result of r, cast back to Jr2, is the branch's return value rather than the
         // original options.
         resized.r(option, strategy) as Jr2
      }
      4 -> {
         // The cast only checks the type; the returned label does not depend on the item's
         // contents, and the same holds for kind 5.
         p1 as UserAvatarItem
         "user_avatar"
      }
      5 -> {
         p1 as WristSelfieCardItem
         "wrist_selfie_card"
      }
      // Returns the argument unchanged once it is known to be a List. The star projection means
      // its elements are not checked.
      6 -> p1 as List<*>
      7 -> {
         p1 as AppFailure
         // Every AppFailure maps to the same generic text, whereas kind 16 singles out login
         // failures.
         ErrorText.Generic
      }
      8 -> {
         // Adds five named entries to the builder in a fixed order: JsonPrimitive, JsonNull,
         // JsonLiteral, JsonObject and JsonArray. Each entry pairs its name with a provider
         // wrapped in Zh1.
         val descriptorBuilder = p1 as oV
         val serializationTypeImpl = HostVisibleFactory(1)
         oV.b(descriptorBuilder, "JsonPrimitive", Zh1(serializationTypeImpl))
         val serializationTypeImpl2 = JsonNullDescriptorProvider(0)
         oV.b(descriptorBuilder, "JsonNull", Zh1(serializationTypeImpl2))
         val serializationTypeImpl3 = JsonLiteralDescriptorProvider(4)
         oV.b(descriptorBuilder, "JsonLiteral", Zh1(serializationTypeImpl3))
         val serializationTypeImpl4 = JsonObjectDescriptorProvider(7)
         oV.b(descriptorBuilder, "JsonObject", Zh1(serializationTypeImpl4))
         val serializationTypeImpl5 = JsonArrayDescriptorProvider(3)
         oV.b(descriptorBuilder, "JsonArray", Zh1(serializationTypeImpl5))
         Unit
      }
      9 -> {
         val module = p1 as HL1
         // Every definition below uses rootQualifier. Those of kind vm1.Factory are built by hC0
         // and those of kind vm1.Singleton by eK2. ZD takes the qualifier, the implementation
         // class, an optional name qualifier, the provider, the kind and an empty list.
         val rootQualifier = rz2.e
         val factoryKind = vm1.Factory

         val syncServiceFactory = hC0(ZD(rootQualifier, SyncServiceImpl::class, null, RepositoryFactories(5, 0.toByte()), factoryKind, emptyList()), 0)
         // A factory that is bound to an interface goes through ModuleRegistration.register, which
         // gets the module and the definition twice each. Zi.f then links the result to the
         // interface class.
         Zi.f(ModuleRegistration.register(module, syncServiceFactory, module, syncServiceFactory), SyncService::class)

         val feedFactory = hC0(ZD(rootQualifier, FeedRepositoryImpl::class, null, RepositoryFactories(4, 0.toByte()), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, feedFactory, module, feedFactory), FeedRepository::class)

         val downloadFactory = hC0(ZD(rootQualifier, DownloadManagerImpl::class, null, DownloadFactories(3), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, downloadFactory, module, downloadFactory), DownloadManager::class)

         val analyticsFactory = hC0(ZD(rootQualifier, AnalyticsTrackerImpl::class, null, AnalyticsFactories(3, 0.toByte()), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, analyticsFactory, module, analyticsFactory), AnalyticsTracker::class)

         val singletonKind = vm1.Singleton

         val singleDefinition = eK2(ZD(rootQualifier, DeviceStateStoreImpl::class, null, DeviceStateFactories(4, 0.toByte()), singletonKind, emptyList()), 0)
         // For singletons, module.a adds the definition first, and only then is it wrapped in Nm1
         // and linked by Zi.f. This keeps the definition in the module before the binding is made.
         module.a(singleDefinition)
         Zi.f(Nm1(module, singleDefinition), DeviceStateStore::class)

         val singleDefinition2 = eK2(ZD(rootQualifier, NotificationCenterImpl::class, null, NotificationFactories(4, 0.toByte()), singletonKind, emptyList()), 0)
         module.a(singleDefinition2)
         Zi.f(Nm1(module, singleDefinition2), NotificationCenter::class)

         val singleDefinition3 = eK2(ZD(rootQualifier, ContextHolder::class, null, StorageFactories(3), singletonKind, emptyList()), 0)
         module.a(singleDefinition3)
         // Bound interfaces need not match the implementation's name. ContextHolder is linked to
         // KeyValueStore2, ImageLoader to StringResourceResolver and ContextProvider to
         // LegacyWatchPingDataSource.
         Zi.f(Nm1(module, singleDefinition3), KeyValueStore2::class)

         val singleDefinition4 = eK2(ZD(rootQualifier, BillingRepositoryImpl::class, null, BillingFactories(5), singletonKind, emptyList()), 0)
         module.a(singleDefinition4)
         Zi.f(Nm1(module, singleDefinition4), BillingRepository::class)

         val factoryDefinition = hC0(ZD(rootQualifier, BillingClientDelegate::class, null, BillingClientFactories(5), factoryKind, emptyList()), 0)
         // Like SessionTracker, ConnectivityMonitor, NumberValidator and several view models, this
         // definition is only added with module.a and gets no Zi.f binding.
         module.a(factoryDefinition)

         val singleDefinition5 = eK2(ZD(rootQualifier, ImageLoader::class, null, ImageFactories(5), singletonKind, emptyList()), 0)
         module.a(singleDefinition5)
         Zi.f(Nm1(module, singleDefinition5), StringResourceResolver::class)

         val singleDefinition6 = eK2(ZD(rootQualifier, AppPreferencesImpl::class, null, PreferenceFactories(6), singletonKind, emptyList()), 0)
         module.a(singleDefinition6)
         Zi.f(Nm1(module, singleDefinition6), AppPreferences::class)

         val singleDefinition7 = eK2(ZD(rootQualifier, UserInventoryRepository::class, null, InventoryFactories(6), singletonKind, emptyList()), 0)
         module.a(singleDefinition7)
         Zi.f(Nm1(module, singleDefinition7), UserInventorySource::class)

         val singleDefinition8 = eK2(ZD(rootQualifier, ContextProvider::class, null, ProviderFactories(4), singletonKind, emptyList()), 0)
         module.a(singleDefinition8)
         Zi.f(Nm1(module, singleDefinition8), LegacyWatchPingDataSource::class)

         val resourcesFactory = hC0(ZD(rootQualifier, AndroidResources::class, null, ResourceFactories(4), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, resourcesFactory, module, resourcesFactory), WatchDeviceIdentity::class)

         val watchStatusDefinition = eK2(ZD(rootQualifier, WatchStatusMonitorImpl::class, null, WatchStatusFactories(3, 0.toByte()), singletonKind, emptyList()), 0)
         module.a(watchStatusDefinition)
         Zi.f(Nm1(module, watchStatusDefinition), WatchStatusMonitor::class)

         val singleDefinition9 = eK2(ZD(rootQualifier, SessionTracker::class, null, LifecycleFactories(4), singletonKind, emptyList()), 0)
         module.a(singleDefinition9)

         val singleDefinition10 = eK2(ZD(rootQualifier, CrashlyticsErrorReporter::class, null, BillingFactories(4), singletonKind, emptyList()), 0)
         module.a(singleDefinition10)
         Zi.f(Nm1(module, singleDefinition10), ErrorReporter::class)

         val singleDefinition11 = eK2(ZD(rootQualifier, ConnectivityMonitor::class, null, BillingClientFactories(4), singletonKind, emptyList()), 0)
         module.a(singleDefinition11)

         val factoryDefinition2 = hC0(ZD(rootQualifier, FaceLoader::class, null, ImageFactories(4), factoryKind, emptyList()), 0)
         module.a(factoryDefinition2)

         val sessionFactory = hC0(ZD(rootQualifier, UserSessionManager::class, null, SessionFactories(4, 0.toByte()), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, sessionFactory, module, sessionFactory), SessionManager::class)

         val purchaseFactory = hC0(ZD(rootQualifier, PurchaseValidatorImpl::class, null, PurchaseFactories(8, 0.toByte()), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, purchaseFactory, module, purchaseFactory), PurchaseValidator::class)

         val singleDefinition12 = eK2(ZD(rootQualifier, NumberValidator::class, null, PreferenceFactories(5), singletonKind, emptyList()), 0)
         module.a(singleDefinition12)

         val factoryDefinition3 = hC0(ZD(rootQualifier, FavoritesRepository::class, null, InventoryFactories(5), factoryKind, emptyList()), 0)
         module.a(factoryDefinition3)

         val tokenFactory = hC0(ZD(rootQualifier, ParseInstallationIdProvider::class, null, ProviderFactories(3), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, tokenFactory, module, tokenFactory), TokenProvider::class)

         // ad0.j builds a named qualifier, so this C90 factory carries the name MainScope in
         // addition to its class.
         val mainScopeQualifier = ad0.j("MainScope")
         val mainScopeFactory = hC0(ZD(rootQualifier, C90::class, mainScopeQualifier, ResourceFactories(3), factoryKind, emptyList()), 0)
         module.a(mainScopeFactory)

         val singleDefinition14 = eK2(ZD(rootQualifier, WarmupLifecycle::class, null, LifecycleFactories(3), singletonKind, emptyList()), 0)
         module.a(singleDefinition14)

         val singleDefinition15 = eK2(ZD(rootQualifier, RendererHost::class, null, RendererFactories(2, 0.toByte()), singletonKind, emptyList()), 0)
         module.a(singleDefinition15)

         val wearQualifier = ad0.j("wear")
         // The three messengers named wear, tizen and lpfe are all linked to
         // WatchMessagingDataSource. Their qualifiers are the only difference between these three
         // bindings.
         val factoryDefinition4 = hC0(ZD(rootQualifier, WearOsWatchMessenger::class, wearQualifier, WearFactories(4), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, factoryDefinition4, module, factoryDefinition4), WatchMessagingDataSource::class)

         val tizenQualifier = ad0.j("tizen")
         val factoryDefinition5 = hC0(ZD(rootQualifier, TizenWatchMessenger::class, tizenQualifier, TizenFactories(3), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, factoryDefinition5, module, factoryDefinition5), WatchMessagingDataSource::class)

         val lpfeQualifier = ad0.j("lpfe")
         val factoryDefinition6 = hC0(ZD(rootQualifier, VeeWatchPinger::class, lpfeQualifier, PingerFactories(3), factoryKind, emptyList()), 0)
         Zi.f(ModuleRegistration.register(module, factoryDefinition6, module, factoryDefinition6), WatchMessagingDataSource::class)

         val singleDefinition16 = eK2(ZD(rootQualifier, FileNameResolver::class, null, FileFactories(2, 0.toByte()), singletonKind, emptyList()), 0)
         module.a(singleDefinition16)

         val singleDefinition17 = eK2(ZD(rootQualifier, SyncScheduler::class, null, SchedulerFactories(2, 0.toByte()), singletonKind, emptyList()), 0)
         module.a(singleDefinition17)

         val singleDefinition18 = eK2(ZD(rootQualifier, SyncCallbacks::class, null, SyncCallbackFactories(3, 0.toByte()), singletonKind, emptyList()), 0)
         module.a(singleDefinition18)

         val singleDefinition19 = eK2(ZD(rootQualifier, WearMessagingDataSourceImpl::class, null, MessagingFactories(2), singletonKind, emptyList()), 0)
         module.a(singleDefinition19)
         Zi.f(Nm1(module, singleDefinition19), WearMessagingDataSource::class)

         val questionProgress2 = KoinDefinitionFactory(4)
         val factoryDefinition7 = hC0(ZD(rootQualifier, FileProcessingViewModel::class, null, questionProgress2, factoryKind, emptyList()), 0)
         module.a(factoryDefinition7)

         val factoryDefinition8 = hC0(ZD(rootQualifier, ImageCaptureViewModel::class, null, CaptureFactories(3, 0.toByte()), factoryKind, emptyList()), 0)
         module.a(factoryDefinition8)
         // The branch only registers definitions on the passed module and returns Unit.
         Unit
      }
      10 -> {
         // Unlike kind 5, this branch only checks the type and returns Unit.
         p1 as WristSelfieCardItem
         Unit
      }
      11 -> {
         val layerScope = p1 as rY0
         layerScope.Y(1)
         Unit
      }
      12 -> {
         val context = p1 as Context
         // Asks the package manager for activities that handle the PROCESS_TEXT action with type
         // text/plain, with no flags.
         val processTextActivities: List<ResolveInfo> = context.packageManager.queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0)
         // Capacity equals the query size, because filtering can only keep that many or fewer.
         val result = ArrayList<ResolveInfo>(processTextActivities.size)
         for (index in 0 until processTextActivities.size) {
            val info = processTextActivities[index]
            // Activities of other packages must be exported and allowed for this app
            if (context.packageName != info.activityInfo.packageName) {
               val activityInfo: ActivityInfo = info.activityInfo
               if (!activityInfo.exported) {
                  continue
               }
               val permission = activityInfo.permission
               // A required permission passes only when checkSelfPermission returns 0, which is
               // PackageManager.PERMISSION_GRANTED. An activity with no permission passes.
               if (permission != null && context.checkSelfPermission(permission) != 0) {
                  continue
               }
            }
            // Activities in this app's own package skip both checks and are always kept, in query
            // order.
            result.add(info)
         }
         result
      }
      13 -> {
         val intValue = p1 as Int
         // Boxes the Int into a new IntValue on each call.
         IntValue(intValue)
      }
      14 -> WatchfaceShuffleFactory.getWatchfaceId(p1 as WatchfaceItem)
      15 -> {
         val layout: sC = p1 as a33
         // A null from c() makes the branch return null instead of a pk0.
         val number: Number? = layout.c()
         if (number != null) {
            // toInt truncates a fractional number. For example, c() giving 7.9 yields 7; if the
            // low 32 bits of f hold 3, pk0 gets 0 and 4.
            val intValue = number.toInt()
            val packedRange = layout.f
            n43.c
            // lower 32 bits of the packed range
            pk0(0, intValue - (packedRange and 0xffffffffL).toInt())
         } else {
            null
         }
      }
      16 -> {
         val failure = p1 as AppFailure
         // Only AuthFailure.LoginRequired gets the login snackbar; any other failure maps to
         // GenericError.
         if (failure is AuthFailure.LoginRequired) {
            WristSelfieUseCase.SnackbarLoginNeededError
         } else {
            WristSelfieUseCase.GenericError
         }
      }
      17 -> {
         val booleanValue = p1 as Boolean
         // Kinds 17 and 18 differ only in the entry type and the fixed key string they build
         // around the boolean.
         UserSettings.Entry.ShouldShowAddLookTooltip("shouldShowAddLookTooltip", booleanValue)
      }
      18 -> {
         val booleanValue = p1 as Boolean
         UserSettings.Entry.DidUserSeeLooksFeature("didUserSeeLooksFeature", booleanValue)
      }
      19 -> {
         val messages = p1 as List<*>
         // CU1.b receives the list with a source-is-null message before nV1 wraps it.
         CU1.b(messages, "source is null")
         nV1(messages)
      }
      20 -> {
         val list = p1 as List<*>
         // True for any list with at least one element; an empty list gives false.
         list.isNotEmpty()
      }
      21 -> {
         @Suppress("UNCHECKED_CAST")
         val emit = p1 as Function1<Any?, Any?>
         // Calls the passed function once with the string UserFollowing. Its result is dropped,
         // and Unit is returned.
         emit.invoke("UserFollowing")
         Unit
      }
      // Returns the resolver's value property as is.
      22 -> (p1 as ResourceResolver).value
      else -> {
         val context = p1 as Context
         // Any kind outside 0 to 22, negatives included, lands here, so a wrong kind paired with a
         // non-Context argument throws. Each call builds a new object from the context.
         `ViewfinderEmbeddedExternalSurfaceKt$ViewfinderEmbeddedExternalSurface$1$1$1`(context)
      }
   }
} 
}
