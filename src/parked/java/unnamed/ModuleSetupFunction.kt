/*
 * Acts as one function object whose integer kind, fixed at construction, picks which of nineteen
 * numbered bodies or the fallback runs on each call to invoke. Every body first casts the argument
 * to the type it expects, so a wrong type fails right there. It then returns that value, a value
 * derived from it, a fixed string, or Unit after a side call. Kind 6 fills a module by passing
 * definition after definition to a, kinds 10 and 18 pack two floats into one 64-bit value, and any
 * kind outside 0 to 18 formats a sync state as text.
 */
package unnamed

import kotlin.Pair
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * kind is never reassigned, so one instance always runs the same branch, and callers choose the
 * behaviour by the number they pass here.
 */
public class ModuleSetupFunction(
    @JvmField val kind: Int,
) : (p1: Any?) -> Any? {
  /**
   * The result type differs per kind, from Int and Boolean to String, Unit and packed values, so a
   * caller has to know which kind it built to use the result.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
      0 -> p1 as Int
      // The !! turns a null from getLong(0) into a NullPointerException instead of returning null.
      1 -> (p1 as OO2).getLong(0)!!
      2 -> p1 as Boolean
      3 -> {
          // The cast is only a check; the value returned is always the same tile name, whatever
          // the request holds.
          p1 as TileRequest
          "watchface_tile"
      }
      4 -> {
          // This branch and kinds 5, 7 and 9 do nothing beyond the cast and return Unit.
          p1 as WearScreen2.RendererState
          Unit
      }

      5 -> {
          p1 as SetupScope
          Unit
      }
      // Entries are added top to bottom in a fixed order. In every entry here hC0 goes with
      // vm1.Factory and eK2 with vm1.Singleton, and each ends with 0 and emptyList().
      6 -> {
          (p1 as HL1).run {
              val rootQualifier = rz2.e

              a(hC0(ZD(rootQualifier, WatchfaceTileProvider::class, null, WristSelfieSession(1, 0), vm1.Factory, emptyList()), 0))

              // Six entries use eK2 with Singleton: AppPreferences, ApiService, RawResourceReader,
              // SessionState, the fileRootDirectory String and RootViewModel. All others use hC0
              // with Factory.
              a(eK2(ZD(rootQualifier, AppPreferences::class, null, DefinitionFactory2(2), vm1.Singleton, emptyList()), 0))

              a(eK2(ZD(rootQualifier, ApiService::class, null, ApiServiceDefinitions(1), vm1.Singleton, emptyList()), 0))

              // The definition is kept in a local because it is used twice: it is added with a,
              // then passed with this scope to Nm1 and on to Zi.f together with FaceLog::class.
              // DeviceListingRepository and ProcessKiller follow the same three steps.
              val resourceReader = eK2(ZD(rootQualifier, RawResourceReader::class, null, ResourceReaderDefinitions(3, 0), vm1.Singleton, emptyList()), 0)
              a(resourceReader)
              Zi.f(Nm1(this, resourceReader), FaceLog::class)

              val deviceListing = hC0(ZD(rootQualifier, DeviceListingRepository::class, null, WristSelfieSession(2, 0), vm1.Factory, emptyList()), 0)
              a(deviceListing)
              Zi.f(Nm1(this, deviceListing), DeviceListingSource::class)

              val processKiller = hC0(ZD(rootQualifier, ProcessKiller::class, null, KoinDefinitionFactory2(2), vm1.Factory, emptyList()), 0)
              a(processKiller)
              Zi.f(Nm1(this, processKiller), ProcessTerminator::class)

              a(hC0(ZD(rootQualifier, MediaUploader::class, null, MediaUploaderDefinitions(1, 0), vm1.Factory, emptyList()), 0))

              a(eK2(ZD(rootQualifier, SessionState::class, null, SessionStateDefinitions(3), vm1.Singleton, emptyList()), 0))

              // Apart from the feed and store-state entries, this is the only registration with a
              // qualifier, which sets a plain String apart under the name fileRootDirectory.
              a(eK2(ZD(rootQualifier, String::class, ad0.j("fileRootDirectory"), ApiServiceDefinitions(2), vm1.Singleton, emptyList()), 0))

              a(eK2(ZD(rootQualifier, RootViewModel::class, null, RootViewModelDefinitions(2), vm1.Singleton, emptyList()), 0))

              a(hC0(ZD(rootQualifier, DictationViewModel::class, null, DictationDefinitions(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, AiCreationViewModel::class, null, AiCreationDefinitions(3, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, GettingStartedViewModel::class, null, GettingStartedDefinitions(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, MainViewModel2::class, null, DictationDefinitions(3), vm1.Factory, emptyList()), 0))

              // One feed per qualifier
              a(hC0(ZD(rootQualifier, FeedViewModel::class, ad0.j("popular"), KoinDefinitionFactory(3), vm1.Factory, emptyList()), 0))

              // The four FeedViewModel entries share type and Factory kind and differ only in
              // qualifier and definition object, so the qualifier is what tells them apart.
              a(hC0(ZD(rootQualifier, FeedViewModel::class, ad0.j("latest"), LatestFeedDefinitions(2, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, FeedViewModel::class, ad0.j("myselfies"), SelfieFeedDefinitions(2, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, FeedViewModel::class, ad0.j("myfaces"), FaceFeedDefinitions(3, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, LooksDetailViewModel::class, null, LooksDetailDefinitions(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, AddLooksViewModel::class, null, AddLooksDefinitions(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, LooksSelectWatchfaceViewModel::class, null, LooksSelectDefinitions(2, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, ProfileViewModel::class, null, AiCreationDefinitions(2, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, ShareViewModel::class, null, ShareDefinitions(6, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, StoreViewModel::class, null, StoreDefinitions(3), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, RequestBuilder::class, null, RequestBuilderDefinitions(3), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, SearchViewModel::class, null, FactoryDefinitions(1), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, WatchfaceDetailViewModel::class, null, DefinitionFactory3(1), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, AiCreationViewModel2::class, null, KoinDefinitionFactory2(1), vm1.Factory, emptyList()), 0))

              // One store state per storefront, qualified by its source key
              Storefront.entries.forEach { storefront ->
                  a(hC0(ZD(rootQualifier, FeaturedStoreState::class, ad0.j(storefront.sourceKey), StorefrontSourceDefinition(storefront), vm1.Factory, emptyList()), 0))
              }

              // The loop above adds one FeaturedStoreState entry per Storefront value in enum
              // order, each built from its own StorefrontSourceDefinition, so adding a Storefront
              // value adds a registration with no edit here.
              a(hC0(ZD(rootQualifier, HomeViewModel::class, null, SessionStateDefinitions(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, PaywallViewModel::class, null, GettingStartedDefinitions(1), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, ExchangeViewModel::class, null, RootViewModelDefinitions(1), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, LibraryViewModel::class, null, LibraryDefinitions(1, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, UploadViewModel::class, null, DefinitionLambda(1, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, StorefrontViewModel::class, null, DependencyDefinition(2, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, NotificationsViewModel::class, null, DefinitionLambda2(1), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, MainViewModel::class, null, KoinDefinitionFactory(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, AuthenticationViewModel::class, null, LatestFeedDefinitions(1, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, SettingsViewModel::class, null, SelfieFeedDefinitions(1, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, EditorViewModel::class, null, FaceFeedDefinitions(2, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, TemplatesViewModel::class, null, ModuleDefinition(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, CreationViewModel::class, null, LooksDetailDefinitions(3), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, CreationPreviewViewModel::class, null, AddLooksDefinitions(3), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, SubscriptionViewModel::class, null, DefinitionFactory2(3), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, AccountViewModel::class, null, LooksSelectDefinitions(3, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, PlanViewModel::class, null, ShareDefinitions(7, 0), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, WatchConnectionViewModel::class, null, StoreDefinitions(4), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, LooksFollowingViewModel::class, null, RequestBuilderDefinitions(4), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, SourceCache::class, null, FactoryDefinitions(2), vm1.Factory, emptyList()), 0))

              a(hC0(ZD(rootQualifier, SyncViewModel::class, null, DefinitionFactory3(2), vm1.Factory, emptyList()), 0))
          }

          // The run block's value is discarded, so kind 6 always returns Unit and is called only
          // for its registrations.
          Unit
      }

      7 -> {
          p1 as Event

          Unit
      }
      // A null second element passes through as null, while a non-String one throws at the cast.
      8 -> (p1 as Pair<*, *>).component2() as String?

      9 -> {
          p1 as String

          Unit
      }

      // Only false selects the fixed value. true or any other argument goes to the else, where
      // anything but a List throws at the cast.
      10 ->
          // Both halves carry the bits of Float.NaN
          if (p1 == false) NV1(9205357640488583168L)
          else {
              val list = p1 as List<Any?>
              // A list shorter than two throws IndexOutOfBoundsException, and a null element
              // throws at the !!.
              val x = (list[0] as Float?)!!
              val y = (list[1] as Float?)!!
              // x's raw bits fill the high 32 bits and y's the low 32. The mask is needed because
              // toLong sign-extends: for y = -1.0f the raw bits 0xBF800000 form a negative Int,
              // and without the mask its upper 32 one-bits would overwrite x. With x = 1.0f
              // (0x3F800000) and y = 0f the result is 0x3F80000000000000.
              NV1((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
          }

      11 -> tu0(p1 as Int)
      12 -> {
          (p1 as DC2).c(wC2.e_3, Unit)
          Unit
      }

      13 -> {
          val kClass = p1 as KClass<*>
          // A non-null result from z0.v wins. Only when it is null is Ab2.c consulted, and id2 is
          // called only if that returns true; otherwise the result is null.
          z0.v(kClass) ?: if (Ab2.c(kClass)) id2(kClass) else null
      }
      14 -> UserAppStateValue.StringValue.Value(p1 as String)

      // A null result raises the exception below, a non-Map result throws at the cast instead, and
      // on success the map's entry set is returned.
      15 -> ((p1 as CacheUpdater.Outcome).result as Map<*, *>?)?.entries
              ?: throw Exception("No result was returned from cache update.")

      // Calls the given function with a fixed key, UserFollowing here and UserState in kind 17,
      // and ignores what it returns.
      16 -> {
          (p1 as Function1<String, Any?>)("UserFollowing")
          Unit
      }
      17 -> {
          (p1 as Function1<String, Any?>)("UserState")
          Unit
      }
      18 -> {
          val vector = p1 as Yp
          // Same packing as kind 10, with vector.a in the high half and b masked into the low
          // half, but wrapped in Pp0. Every kind not matched above, negatives included, falls to
          // the sync-state text below.
          Pp0((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
      }
      else -> {
          (p1 as WatchfaceSyncState).run {
              "backendWatchfaceId=$backendWatchfaceId, backendSyncedAt=$backendSyncedAt, protectedLocalWatchfaceId=$protectedLocalWatchfaceId, protectedLocalSyncedAt=$protectedLocalSyncedAt, protectedLocalAge=${kotlin.time.a.l(protectedLocalAge)}"
          }
      }
  }
}
